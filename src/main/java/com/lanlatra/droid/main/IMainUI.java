/*
 * View contract the main presenter calls back into with driver and site marker points, car types,
 * an update offer, the unread-message count and the data of a created appointment.
 */
package com.lanlatra.droid.main;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.app.appconfig.CarTypeBean;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.bean.UpdateBean;

import java.util.ArrayList;

interface IMainUI extends IUI {

    void setLocationList(ArrayList<LatLng> list);

    void setSiteLocationList(ArrayList<LatLng> list);

    void onCarTypeRequested(ArrayList<CarTypeBean> data);

    void showUpdateDialog(UpdateBean info);

    boolean isUpdateDialogShowing();

    void onRequestUnreadMessageCountRequested(int num);

    void onGetCreateAppointmentData(DataCreateAppointment data);

}
