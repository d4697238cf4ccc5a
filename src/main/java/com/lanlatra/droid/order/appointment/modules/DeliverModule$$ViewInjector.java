/*
 * Binds the delivery section of the appointment screen to a DeliverModule. Each id is looked up in
 * the source as a required view and cast to its field type. Because every lookup is required, a
 * layout missing any of these ids fails the whole binding. The arrival-time picker view is both
 * stored in a field and given a click listener. The recommend-route view only gets a click
 * listener, and both listeners call target.onClick through a debouncing wrapper. reset clears all
 * eleven field references.
 */
package com.lanlatra.droid.order.appointment.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class DeliverModule$$ViewInjector<T extends com.lanlatra.droid.order.appointment.modules.DeliverModule> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The root is stored so the date popup has a view to anchor to when it is shown.
		view = finder.findRequiredView(source, R.id.llAppointmentRoot, "field 'mRootView'");
		target.mRootView = finder.castView(view, R.id.llAppointmentRoot, "field 'mRootView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentDeliverTime, "field 'mDeliverTimeTextView'");
		target.mDeliverTimeTextView = finder.castView(view, R.id.tvAppointmentDeliverTime, "field 'mDeliverTimeTextView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentCarType, "field 'mCarTypeTextView'");
		target.mCarTypeTextView = finder.castView(view, R.id.tvAppointmentCarType, "field 'mCarTypeTextView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentStartAddress, "field 'mStartAddressTextView'");
		target.mStartAddressTextView = finder.castView(view, R.id.tvAppointmentStartAddress, "field 'mStartAddressTextView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentEndAddress, "field 'mEndAddressTextView'");
		target.mEndAddressTextView = finder.castView(view, R.id.tvAppointmentEndAddress, "field 'mEndAddressTextView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentReachTimePlan, "field 'mReachTimePlanTextView'");
		target.mReachTimePlanTextView = finder.castView(view, R.id.tvAppointmentReachTimePlan, "field 'mReachTimePlanTextView'");
		view = finder.findRequiredView(source, R.id.tvAppointmentTotalTimePlan, "field 'mTotalTimeTextView'");
		target.mTotalTimeTextView = finder.castView(view, R.id.tvAppointmentTotalTimePlan, "field 'mTotalTimeTextView'");
		// The arrival-time picker view needs both a field, so the chosen time can be written into
		// it, and a click handler that opens the picker. It is therefore bound once, for both
		// purposes.
		view = finder.findRequiredView(source, R.id.tvAppointmentReachTimeSelect, "field 'mReachTimeSelectTextView' and method 'onClick'");
		target.mReachTimeSelectTextView = finder.castView(view, R.id.tvAppointmentReachTimeSelect, "field 'mReachTimeSelectTextView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.etAppointmentDeliverPerson, "field 'mDeliverPersonEditText'");
		target.mDeliverPersonEditText = finder.castView(view, R.id.etAppointmentDeliverPerson, "field 'mDeliverPersonEditText'");
		view = finder.findRequiredView(source, R.id.etAppointmentDeliverPhone, "field 'mDeliverPersonPhoneEditText'");
		target.mDeliverPersonPhoneEditText = finder.castView(view, R.id.etAppointmentDeliverPhone, "field 'mDeliverPersonPhoneEditText'");
		view = finder.findRequiredView(source, R.id.tvAppointmentPlatformPrice, "field 'mPlatformPriceTextView'");
		target.mPlatformPriceTextView = finder.castView(view, R.id.tvAppointmentPlatformPrice, "field 'mPlatformPriceTextView'");
		// No field is kept for the recommend-route view; it only forwards clicks.
		view = finder.findRequiredView(source, R.id.tvAppointmentRecommendWay, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * The click listeners stay on their views. Only the module's references are dropped, so any
	 * later access to these fields sees null.
	 */
	@Override public void reset(T target) {
		target.mRootView = null;
		target.mDeliverTimeTextView = null;
		target.mCarTypeTextView = null;
		target.mStartAddressTextView = null;
		target.mEndAddressTextView = null;
		target.mReachTimePlanTextView = null;
		target.mTotalTimeTextView = null;
		target.mReachTimeSelectTextView = null;
		target.mDeliverPersonEditText = null;
		target.mDeliverPersonPhoneEditText = null;
		target.mPlatformPriceTextView = null;
	}
}
