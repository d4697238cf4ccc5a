/*
 * Base for page modules bound to a host activity: onCreate injects the annotated view fields from
 * the activity's views, while setData and onDestroy are empty hooks for subclasses to override.
 */
package com.lanlatra.droid.order.waitmap;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dorvivia.library.app.BaseActivity;
import com.lanlatra.droid.bean.OrderDetailBean;

public class BaseModule {

    protected BaseActivity mActivity;

    public BaseModule(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        ButterKnife.inject(this, mActivity);
    }

    public void setData(OrderDetailBean data) {

    }

    public void onDestroy() {

    }
}
