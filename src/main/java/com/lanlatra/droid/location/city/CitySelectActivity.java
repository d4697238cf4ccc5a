/*
 * Fills a city picker screen with a city list fetched from the app service when the screen is
 * created. The list is handed to the picker along with a current city name. That name comes from
 * the location manager's last location and falls back to a fixed default. Null and unsuccessful
 * responses show a short toast. The pending call is kept so onDestroy can cancel it.
 */
package com.lanlatra.droid.location.city;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.dorvivia.library.toast.ToastUtils;
import com.lanlatra.cityselect.City;
import com.lanlatra.cityselect.CityPickerActivity;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.bean.response.ResponseList;

import retrofit2.Call;

public class CitySelectActivity extends CityPickerActivity {
    /**
     * This is held so onDestroy can cancel the request if the screen closes before the request
     * returns.
     */
    private Call<ResponseList<City>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCall = ServiceFactory.getAppService().requestCityList();
        mCall.enqueue(new HttpCallback<ResponseList<City>>() {
            @Override
            public void onResponse(ResponseList<City> responseBody) {
                // The answer can come after the user leaves, so a finishing activity gets no toast
                // or data.
                if (isFinishing()) return;
                if (responseBody == null) {
                    ToastUtils.toastShort("请求失败");
                } else if (!responseBody.isRequestSuccess()) {
                    // A failed business response shows the server's own message rather than the
                    // generic one.
                    ToastUtils.toastShort(responseBody.getMessage());
                } else {
                    String cityName = "北京市";
                    BDLocation location = LocationManager.getInstance().getLocation();
                    // The located city is used only when both the location and its city name are
                    // present.
                    if (location != null && location.getCity() != null) cityName = location.getCity();
                    setData(responseBody.getData(), cityName);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFinishing()) return;
                ToastUtils.toastShort("请求失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) mCall.cancel();
        mCall = null;
        super.onDestroy();
    }
}
