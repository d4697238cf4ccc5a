/*
 * Binds PriceModule's views from a source by resource id and wires two of those views to the
 * module's onClick. inject must run before the module touches its view fields. reset nulls those
 * fields again, but the click listeners set here stay on the views. Each lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails at injection, with the given
 * field or method description as the message.
 */
package com.lanlatra.droid.order.appointment.modules;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class PriceModule$$ViewInjector<T extends com.lanlatra.droid.order.appointment.modules.PriceModule> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then casts it to the declared field type through castView,
    // which reports the same description if the type does not match.
    view = finder.findRequiredView(source, R.id.etAppointmentPricePerT, "field 'mUnitPriceEditText'");
    target.mUnitPriceEditText = finder.castView(view, R.id.etAppointmentPricePerT, "field 'mUnitPriceEditText'");
    view = finder.findRequiredView(source, R.id.cbAppointmentPrePay, "field 'mPrePayCheckBox'");
    target.mPrePayCheckBox = finder.castView(view, R.id.cbAppointmentPrePay, "field 'mPrePayCheckBox'");
    view = finder.findRequiredView(source, R.id.tvAppointmentPrePayPercent, "field 'mPrePayPercentTextView'");
    target.mPrePayPercentTextView = finder.castView(view, R.id.tvAppointmentPrePayPercent, "field 'mPrePayPercentTextView'");
    view = finder.findRequiredView(source, R.id.tvAppointmentPrePayCount, "field 'mPrePayCountTextView'");
    target.mPrePayCountTextView = finder.castView(view, R.id.tvAppointmentPrePayCount, "field 'mPrePayCountTextView'");
    view = finder.findRequiredView(source, R.id.cbAppointmentPostPay, "field 'mPostPayCheckBox'");
    target.mPostPayCheckBox = finder.castView(view, R.id.cbAppointmentPostPay, "field 'mPostPayCheckBox'");
    view = finder.findRequiredView(source, R.id.cbAppointmentAccountPeriod, "field 'mAccountPeriodCheckBox'");
    target.mAccountPeriodCheckBox = finder.castView(view, R.id.cbAppointmentAccountPeriod, "field 'mAccountPeriodCheckBox'");
    view = finder.findRequiredView(source, R.id.llAppointmentAccountPeriod, "field 'mAccountPeriodLayout'");
    // The field is declared as a plain View, so no cast is needed.
    target.mAccountPeriodLayout = view;
    view = finder.findRequiredView(source, R.id.etAppointmentAccountPeriod, "field 'mAccountPeriodEditText'");
    target.mAccountPeriodEditText = finder.castView(view, R.id.etAppointmentAccountPeriod, "field 'mAccountPeriodEditText'");
    view = finder.findRequiredView(source, R.id.tvAppointmentPriceFee, "field 'mFeeTextView' and method 'onClick'");
    target.mFeeTextView = finder.castView(view, R.id.tvAppointmentPriceFee, "field 'mFeeTextView'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so rapid taps do not start two fee requests or dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvAppointmentPriceDetail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every injected field; the listeners attached in inject are not removed from their views.
   */
  @Override public void reset(T target) {
    target.mUnitPriceEditText = null;
    target.mPrePayCheckBox = null;
    target.mPrePayPercentTextView = null;
    target.mPrePayCountTextView = null;
    target.mPostPayCheckBox = null;
    target.mAccountPeriodCheckBox = null;
    target.mAccountPeriodLayout = null;
    target.mAccountPeriodEditText = null;
    target.mFeeTextView = null;
  }
}
