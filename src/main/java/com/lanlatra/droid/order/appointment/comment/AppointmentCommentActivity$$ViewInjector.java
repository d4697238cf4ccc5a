/*
 * Binds the appointment comment screen to an AppointmentCommentActivity. It looks up the comment
 * editor and the character counter by id and stores them in the target's fields. Clicks on the
 * back view and the submit view are routed to target.onClick through debouncing listeners. reset
 * clears the two field references.
 */
package com.lanlatra.droid.order.appointment.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class AppointmentCommentActivity$$ViewInjector<T extends com.lanlatra.droid.order.appointment.comment.AppointmentCommentActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.etAppointmentComment, "field 'mEditText'");
		target.mEditText = finder.castView(view, R.id.etAppointmentComment, "field 'mEditText'");
		view = finder.findRequiredView(source, R.id.tvAppointmentCommentCount, "field 'mCountTextView'");
		target.mCountTextView = finder.castView(view, R.id.tvAppointmentCommentCount, "field 'mCountTextView'");
		// The back and submit views are looked up only to attach click listeners, so the target
		// keeps no field for them.
		view = finder.findRequiredView(source, R.id.ivAppointmentCommentBack, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvAppointmentCommentButton, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the two field references are cleared; the click listeners set in inject stay on their
	 * views.
	 */
	@Override public void reset(T target) {
		target.mEditText = null;
		target.mCountTextView = null;
	}
}
