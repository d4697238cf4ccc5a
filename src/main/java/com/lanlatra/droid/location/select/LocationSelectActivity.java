/*
 * Lets the user pick one place for a caller, either the map centre or a search result. onCreate
 * reads the launch extras, takes the search city from LocationManager's last fix, creates
 * MapModule and registers for map-centre changes, moves the map to a valid preset point, then
 * creates LocationSelectModule. onLocationChange keeps mAddress, mLatitude and mLongitude in step
 * with the map; confirm sends them through returnLocation, and a search-result click sends its own
 * point the same way. Both modules follow the activity lifecycle.
 */
package com.lanlatra.droid.location.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.lanlatra.cityselect.CityPickerActivity;
import com.lanlatra.droid.app.eventbus.EventMainSelectLocation;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.location.address.list.AddressListActivity;
import com.lanlatra.droid.location.city.CitySelectActivity;
import com.lanlatra.droid.location.select.fragment.LocationSelectResultFragment;
import com.lanlatra.droid.main.BaseMapModule;
import com.truckmaster.customer.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地点：拖动地图选中心点（反地理编码出地址），或在当前城市里搜索关键字选一个结果；
 * 城市可以通过城市列表更换。
 * <p/>
 * 选中的地点交回给打开本页的界面：TYPE_MAIN 以 EventMainSelectLocation 发出（事件类型就是
 * selectType），TYPE_ADDRESS 以 setResult 交回 keyAddress、keyLatitude、keyLongitude。
 * 首页打开时还可以选一条常用路线：AddressListActivity 以事件把起点和终点一起交给首页，本页随之关闭。
 */
public class LocationSelectActivity extends BaseActivity implements
        LocationSelectResultFragment.OnLocationClickListener, BaseMapModule.OnLocationChangeListener {
    /** 首页打开：结果以事件发出 */
    private static final int TYPE_MAIN = 1;
    /** 常用地址打开：结果以 setResult 交回 */
    private static final int TYPE_ADDRESS = 2;
    /** selectType：1 起点，2 终点 */
    private static final int SELECT_START = 1;

    private static final String KEY_TYPE = "keyType";
    private static final String KEY_SELECT_TYPE = "keySelectType";
    /** Launch extras, and the result extras the address screens read. */
    private static final String KEY_ADDRESS = "keyAddress";
    private static final String KEY_LATITUDE = "keyLatitude";
    private static final String KEY_LONGITUDE = "keyLongitude";

    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_ROUTE = 2;

    @InjectView(R.id.tvLocationSelectTitle)
    TextView mTitleView;
    @InjectView(R.id.tvLocationSelectCity)
    TextView mCityView;
    @InjectView(R.id.tvLocationSelectRoute)
    TextView mRouteView;

    private MapModule mMapModule;
    private LocationSelectModule mLocationSelectModule;

    private int mType;
    private int mSelectType;
    /** 搜索用的城市 */
    private String mCity;
    /** 地图中心选中的地点，没有时地址为空 */
    private String mAddress;
    /**
     * -1 marks "no point yet"; these only matter while mAddress is non-empty, which confirm checks
     * before returning them.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any value other than TYPE_ADDRESS, including a missing extra, makes returnLocation post
        // an event instead of setting a result.
        mType = intent.getIntExtra(KEY_TYPE, TYPE_MAIN);
        mSelectType = intent.getIntExtra(KEY_SELECT_TYPE, SELECT_START);
        // Only selectType 1 gets the start title; 2 or any other value shows the end title.
        mTitleView.setText(mSelectType == SELECT_START ? R.string.location_select_title_start
                : R.string.location_select_title_end);
        // 常用路线只在首页打开时可选
        mRouteView.setVisibility(mType == TYPE_MAIN ? View.VISIBLE : View.GONE);

        // The city starts from the last known fix; with no fix, or an empty city in it, mCity
        // stays null until the map or the city picker supplies one.
        BDLocation location = LocationManager.getInstance().getLocation();
        if (location != null) setCity(location.getCity());

        // MapModule is created before LocationSelectModule, and onDestroy tears them down in the
        // opposite order.
        mMapModule = new MapModule(this);
        mMapModule.onCreate();
        mMapModule.setOnLocationChangeListener(this);

        // Callers pass -1 (main) or 0, 0 (address screens) for a point not chosen yet: the map
        // then stays on the user's location.
        String address = intent.getStringExtra(KEY_ADDRESS);
        double latitude = intent.getDoubleExtra(KEY_LATITUDE, -1);
        double longitude = intent.getDoubleExtra(KEY_LONGITUDE, -1);
        // A preset is used only if it has an address, neither coordinate is -1, and they are not
        // both 0; for example latitude 31.2 with longitude -1 is ignored, 0, 0 is ignored, while
        // 0, 121.5 is accepted.
        if (!StringUtils.isNullOrEmpty(address) && latitude != -1 && longitude != -1
                && !(latitude == 0 && longitude == 0)) {
            // The preset counts as the current choice, so confirm can return it even if the map is
            // never moved.
            mAddress = address;
            mLatitude = latitude;
            mLongitude = longitude;
            mMapModule.resetDragLocation(address, latitude, longitude);
        }

        mLocationSelectModule = new LocationSelectModule(this);
        mLocationSelectModule.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapModule.onResume();
    }

    @Override
    protected void onPause() {
        mMapModule.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mLocationSelectModule.onDestroy();
        mMapModule.onDestroy();
        super.onDestroy();
    }

    /**
     * 搜索用的城市，还不知道时为 null
     */
    public String getCity() {
        return mCity;
    }

    private void setCity(String city) {
        // An empty city is ignored, so a failed geocode or pick never wipes a known city; mCity is
        // only written here, so it and the label change together.
        if (StringUtils.isNullOrEmpty(city)) return;
        mCity = city;
        mCityView.setText(city);
    }

    /**
     * The map centre was reverse geocoded: it becomes the chosen place, and its city the search
     * city.
     */
    @Override
    public void onLocationChange(ReverseGeoCodeResult result, double latitude, double longitude, String address) {
        // Overwrites any preset or earlier centre, so confirm returns the most recent geocoded
        // centre.
        mAddress = address;
        mLatitude = latitude;
        mLongitude = longitude;
        // The city is taken only when address details exist, and an empty city there is then
        // ignored by setCity.
        if (result.getAddressDetail() != null) setCity(result.getAddressDetail().city);
    }

    /**
     * 点了一个搜索结果
     */
    @Override
    public void onLocationClickListener(String address, double latitude, double longitude) {
        returnLocation(address, latitude, longitude);
    }

    private void returnLocation(String address, double latitude, double longitude) {
        // TYPE_ADDRESS hands the point back under the same extra keys launch uses; every other
        // type posts EventMainSelectLocation with mSelectType as its type. Either way the screen
        // then closes, so one pick returns one place and a search result never becomes mAddress.
        if (mType == TYPE_ADDRESS) {
            Intent data = new Intent();
            data.putExtra(KEY_ADDRESS, address);
            data.putExtra(KEY_LATITUDE, latitude);
            data.putExtra(KEY_LONGITUDE, longitude);
            setResult(Activity.RESULT_OK, data);
        } else {
            EventBus.getDefault().post(EventMainSelectLocation.create(mSelectType, address, latitude, longitude));
        }
        finishActivity();
    }

    @Override
    @OnClick({R.id.ivLocationSelectBack, R.id.tvLocationSelectCity, R.id.tvLocationSelectConfirm,
            R.id.tvLocationSelectRoute})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLocationSelectBack:
                // An open result list is closed first.
                if (!mLocationSelectModule.cancelIfNeed()) finishActivity();
                break;
            case R.id.tvLocationSelectCity:
                startActivityForResult(new Intent(this, CitySelectActivity.class), REQUEST_CITY);
                break;
            case R.id.tvLocationSelectRoute:
                // Opened for result so onActivityResult can close this screen once a route is
                // chosen.
                AddressListActivity.launch(this, AddressListActivity.TYPE_SELECT_START_AND_END, REQUEST_ROUTE);
                break;
            case R.id.tvLocationSelectConfirm:
                // Confirming before any centre or preset is known shows a toast instead of
                // returning an empty place.
                if (StringUtils.isNullOrEmpty(mAddress)) {
                    ToastUtils.toastShort(R.string.location_select_address_empty);
                } else {
                    returnLocation(mAddress, mLatitude, mLongitude);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or an empty city leaves the current city as it is.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra(CityPickerActivity.KEY_PICKED_CITY);
            if (!StringUtils.isNullOrEmpty(city)) {
                setCity(city);
                // Results of the old city no longer apply.
                mLocationSelectModule.cancelIfNeed();
            }
        } else if (requestCode == REQUEST_ROUTE && resultCode == Activity.RESULT_OK) {
            // The route's start and end have reached the main screen by EventMainSelectLocation.
            finishActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // The select module gets the back press first; true from it means it handled the press, so
        // the activity stays.
        if (!mLocationSelectModule.onBackPressed()) super.onBackPressed();
    }

    /**
     * @param type        TYPE_MAIN（1，首页）或 TYPE_ADDRESS（2，常用地址）
     * @param selectType  1 起点，2 终点；首页时也是 EventMainSelectLocation 的类型
     * @param latitude    已选地点，没有选时为 -1 或 0
     * @param address     已选地点的地址，可为空
     * @param requestCode TYPE_ADDRESS 时 onActivityResult 收到的请求码
     */
    public static void launch(Activity activity, int type, int selectType, double latitude, double longitude,
                              String address, int requestCode) {
        // All five extras are written here, so onCreate's defaults apply only to intents built
        // elsewhere; a null or empty address fails the preset check and the map keeps the user's
        // location.
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_SELECT_TYPE, selectType);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_ADDRESS, address);
        activity.startActivityForResult(intent, requestCode);
    }
}
