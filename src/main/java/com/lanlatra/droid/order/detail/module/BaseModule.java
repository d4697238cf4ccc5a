/*
 * Base for order-detail screen modules that keep the owning activity, bind views on onCreate and
 * expose empty onDestroy and setData hooks.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

public class BaseModule {
    protected OrderDetailActivity mActivity;

    public BaseModule(OrderDetailActivity activity) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Fills this module's annotated view fields from the activity's views, so the activity's
        // layout must already be set.
        ButterKnife.inject(this, mActivity);
    }

    public void onDestroy() {

    }

    public void setData(OrderDetailBean bean) {

    }
}
