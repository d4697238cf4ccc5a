/*
 * Binds BillActivity's views by id into the activity's fields and connects the back button to its
 * onClick; reset clears those fields.
 */
package com.lanlatra.droid.pay.bill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class BillActivity$$ViewInjector<T extends com.lanlatra.droid.pay.bill.BillActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when a view id is missing from the layout, so the layout must contain
   * all six ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBillTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvBillTitle, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.gvBill, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gvBill, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tvBillTareWeight, "field 'mTareWeightView'");
    target.mTareWeightView = finder.castView(view, R.id.tvBillTareWeight, "field 'mTareWeightView'");
    view = finder.findRequiredView(source, R.id.tvBillGrossWeight, "field 'mGrossWeightView'");
    target.mGrossWeightView = finder.castView(view, R.id.tvBillGrossWeight, "field 'mGrossWeightView'");
    view = finder.findRequiredView(source, R.id.tvBillNetWeight, "field 'mNetWeightView'");
    target.mNetWeightView = finder.castView(view, R.id.tvBillNetWeight, "field 'mNetWeightView'");
    view = finder.findRequiredView(source, R.id.ivBillBack, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The back button listener is not removed here; only the five field references are nulled.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mGridView = null;
    target.mTareWeightView = null;
    target.mGrossWeightView = null;
    target.mNetWeightView = null;
  }
}
