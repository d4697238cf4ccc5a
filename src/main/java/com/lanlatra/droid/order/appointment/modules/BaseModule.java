/*
 * Base for the sections of the appointment screen that share one AppointmentActivity and one
 * DataCreateAppointment. onCreate binds the annotated view fields of the subclass to views in the
 * activity. onDestroy is the hook where subclasses release resources.
 */
package com.lanlatra.droid.order.appointment.modules;

import butterknife.ButterKnife;

import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.order.appointment.AppointmentActivity;

public class BaseModule {
    protected AppointmentActivity mActivity;
    protected DataCreateAppointment mAppointment;

    public BaseModule(AppointmentActivity activity, DataCreateAppointment appointment) {
        mActivity = activity;
        mAppointment = appointment;
    }

    public void onCreate() {
        // This must run before a subclass touches its injected views, which is why DeliverModule
        // calls super.onCreate first.
        ButterKnife.inject(this, mActivity);
    }

    public void onDestroy() {

    }
}
