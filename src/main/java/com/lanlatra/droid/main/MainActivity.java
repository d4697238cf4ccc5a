/*
 * Hosts the home screen, where the user picks a start and end point on a map, pages through
 * vehicle types in tabs, and books a timed appointment. handleIntent runs from both
 * onCreateExecute and onNewIntent and uses an int extra to decide what to do. It may finish,
 * reroute to login, or do first-time setup: a version check, a vehicle-type request, the map
 * module and a location request. Results return through IMainUI callbacks from MainPresenter and
 * through EventBus subscribers on the main thread, which update the shared start and end
 * coordinate and address fields. Those fields feed the booking flow, which ends in a date-time
 * popup that asks the presenter to create the order.
 */
package com.lanlatra.droid.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.BugFixedUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.DateTimeView;
import com.dorvivia.library.widget.PagerSlidingTabStrip;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.app.appconfig.CarTypeBean;
import com.lanlatra.droid.app.eventbus.EventAppointmentSuccess;
import com.lanlatra.droid.app.eventbus.EventDeposit;
import com.lanlatra.droid.app.eventbus.EventMainSelectLocation;
import com.lanlatra.droid.app.eventbus.MainEvent;
import com.lanlatra.droid.app.update.UpdateManager;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.bean.UpdateBean;
import com.lanlatra.droid.location.select.LocationSelectActivity;
import com.lanlatra.droid.message.MessageActivity;
import com.lanlatra.droid.order.appointment.AppointmentActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.login.LoginActivity;
import com.lanlatra.droid.user.my.MyActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMVPActivity<MainPresenter> implements IMainUI,ViewPager.OnPageChangeListener{

    private static final String TAG = "MainActivity";
    @InjectView(R.id.pstsMain)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.vpMain)
    ViewPager mViewPager;
    @InjectView(R.id.tvMainAppointmentTips)
    TextView mAppointmentTipsTextView;
    @InjectView(R.id.tvMainStart)
    TextView mStartTextView;
    @InjectView(R.id.tvMainEnd)
    TextView mEndTextView;
    @InjectView(R.id.ivMainMessageRedPoint)
    View mMessageRedPointView;
    @InjectView(R.id.rlMainRoot)
    ViewGroup mRootView;
    /**
     * Milliseconds in one day, 86,400,000. It is used for both the daily version-check interval
     * and the minimum appointment lead time.
     */
    private static final long MILLIS_ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Preference key holding the epoch millis of the last version check; needChecked reads it and
     * handleIntent writes it.
     */
    private static final String KEY_PREVIOUS_CHECK_MILLIS = "keyPreviousCheckMillis";


    //表示无效操作
    private static final int INVALID_ACTION = 0;
    //表示退出操作
    private static final int ACTION_EXIT = 0X1001;
    //表示退出登录
    private static final int ACTION_RETRY_LOGIN = 0X1002;
    //表示回到主页面
    private static final int ACTION_BACK_MAIN = 0X1003;
    /**
     * Intent extra carrying one of the ACTION_ codes. A missing extra reads as INVALID_ACTION and
     * takes handleIntent's default setup branch.
     */
    private static final String KEY_ACTION = "keyAction";

    private MainAdapter mPagerAdapter;
    Handler mHandler = new Handler();


    private static final String KEY_VERSION_CHECKED = "keyVersionChecked";
    /**
     * Used as request codes for LocationSelectActivity; the same values come back as the
     * EventMainSelectLocation type to tell which end of the route was chosen.
     */
    private static final int REQUEST_SELECT_START = 1;
    private static final int REQUEST_SELECT_END = 2;


    /**
     * 退出登录的处理
     */
    private static final int TIME_EXIT = 2000;
    /**
     * Static, so the logout throttle spans instances: events within TIME_EXIT ms of the last
     * handled one are ignored.
     */
    private static long previousLogoutMillis = 0;
    private MapModule mMapModule;
    /**
     * -1.0 marks an unset coordinate. The booking button rejects negative values, and the
     * appointment-success handler restores these sentinels.
     */
    private double mStartLatitude = -1.0;
    private double mStartLongitude = -1.0;
    private double mEndLatitude = -1.0;
    private double mEndLongitude = -1.0;
    private String mStartAddress;
    private String mEndAddress;
    /**
     * Time of the last back press, used by the press-twice-to-exit check in onKeyDown.
     */
    private long mLastClickTime;
    /**
     * Chosen appointment time in epoch seconds, as sent to requestCreateAppointmentOrder.
     */
    private long mSeconds;
    /**
     * Set by onGetCreateAppointmentData and given a trade number when the deposit event arrives.
     * Until it is set, deposit events are ignored.
     */
    private DataCreateAppointment mDataCreateAppointment;
    private Dialog mUpdateDialog;
    private BottomPopupWindow mTimeWindow;

    public static void exitApplication(Activity activity) {
        executeAction(activity, ACTION_EXIT);
    }

    public static void retryLogin(Activity activity) {
        executeAction(activity, ACTION_RETRY_LOGIN);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings MainActivity to the top of the task and closes the activities
     * above it, and the action reaches handleIntent. The caller is then finished unless it is a
     * MainActivity itself.
     */
    private static void executeAction(Activity activity, int action) {
        if (null != activity) {
            Intent intent = new Intent(activity, MainActivity.class);
            //清除MainActivity之上的所有activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_ACTION, action);
            activity.startActivity(intent);
            Class<? extends Activity> clazz = activity.getClass();
            if (MainActivity.class != clazz) {
                activity.finish();
            }
        }
    }

    /**
     * 清除到主页面的任务栈
     */
    public static void backMainClearTask(Activity activity) {
        if (null != activity) {
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task and starts MainActivity as its root. No
            // action extra is set, so the new instance runs the default setup in handleIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is handled directly and not stored with setIntent, so getIntent keeps
        // returning the launch intent.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (null != intent) {
            int action = intent.getIntExtra(KEY_ACTION, INVALID_ACTION);
            if (ACTION_EXIT == action) {
                Logger.i("devuser", "exit executed");
                finish();
            } else if (ACTION_RETRY_LOGIN == action) {
                Logger.i("devuser", "retry login action");
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
            } else if (action == ACTION_BACK_MAIN) {
                Logger.i("devuser", "back to main activity");
            } else {
                Logger.i("devuser", "MainActivity default");
                // The timestamp is saved whenever a check is started, whatever the check returns,
                // so the next check comes at least a day later.
                if (needChecked()) {
                    getPresenter().checkNewVersion();
                    //保存当前时间
                    SPManagerDefault.getInstance().putLong(KEY_PREVIOUS_CHECK_MILLIS, System.currentTimeMillis());
                }
                // Vehicle types are requested on every default launch. Their arrival in
                // onCarTypeRequested builds the pager and starts the first driver and site
                // queries.
                getPresenter().requestCarTypeList();

                // MapModule is created only on this branch, which is why onResume, onPause,
                // onDestroy and the other callers null-check it.
                mMapModule = new MapModule(this);
                mMapModule.onCreate();
                //设置回调
                mMapModule.setOnLocationChangeListener(new BaseMapModule.OnLocationChangeListener() {
                    @Override
                    public void onLocationChange(ReverseGeoCodeResult result, double lat, double lon, String address) {
                        // Each location callback replaces the current start address and
                        // coordinates and refreshes the site list, whatever the pager state.
                        mStartAddress = address;
                        mStartTextView.setText(mStartAddress);
                        mStartLatitude = lat;
                        mStartLongitude = lon;
                        //按当前汽车类型查询司机列表（车型列表还没到时由 onCarTypeRequested 查询）
                        if (null != mPagerAdapter) {
                            String type = mPagerAdapter.getCarTypeAtPosition(mViewPager.getCurrentItem());
                            getPresenter().requestNearbyDriverList(type, lat, lon);
                        }
                        //起点地址更改的时候，请求网点列表的信息
                        getPresenter().requestNearbySiteList(lat, lon);
                    }
                });
                LocationManager.getInstance().requestLocation();
            }
        }
    }

    /**
     * 判断距上次检查新版本是否已超过一天
     */
    public boolean needChecked() {
        // With no stored value the default 0 makes the difference the full epoch time, so the
        // first launch checks. Example: last check at 1,000,000 ms and now 87,500,000 ms gives
        // 86,500,000 > 86,400,000, so a check runs.
        long previousMillis = SPManagerDefault.getInstance().getLong(KEY_PREVIOUS_CHECK_MILLIS, 0L);
        long currentMillis = System.currentTimeMillis();
        return (currentMillis - previousMillis) > MILLIS_ONE_DAY;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        handleIntent(getIntent());
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // after this call.
        EventBus.getDefault().register(this);
        // 拼接文字，并显示到界面上
        String text = App.getInstance().getString(R.string.main_appointment_tips);
        // String.format fills the tips template with the configured day count as read at creation;
        // later config requests do not change this text here.
        int day = AppConfigManager.getInstance().getAppointmentDay();
        mAppointmentTipsTextView.setText(String.format(text, day));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapModule) {
            mMapModule.onResume();
        }
        // The unread count is re-queried on every resume, so the red point is refreshed each time
        // this screen returns to the front.
        if (null != getPresenter()) {
            //请求未读消息条数
            getPresenter().requestUnreadMessageCount();
        }
    }

    @Override
    protected void onPause() {
        if (null != mMapModule) {
            mMapModule.onPause();
        }
        super.onPause();
    }

    /**
     * 全局事件总线响应
     * 依据服务器返回码进行显示或者是提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainEvent event) {
        if (!isActivityDestroyed()) {
            if (null != event) {
                int nStatus = event.getEvent();
                if (nStatus == MainEvent.EVENT_TOKEN_TIMEOUT || nStatus == MainEvent.EVENT_USER_DELETED) {
                    long millis = System.currentTimeMillis();
                    // When several timeout or deletion events arrive, only the first within 2,000
                    // ms logs out. Example: events at 10,000 and 11,500 ms give one logout, and a
                    // third at 12,100 ms passes again.
                    if (millis - previousLogoutMillis >= TIME_EXIT) {
                        previousLogoutMillis = millis;
                        if (nStatus == MainEvent.EVENT_TOKEN_TIMEOUT) {
                            String token = UserManager.getInstance().getToken();
                            // An empty token means no login existed, so it gets a different
                            // message than an expired session.
                            if (StringUtils.isNullOrEmpty(token)) {
                                ToastUtils.toastShort(R.string.text_not_login);
                            } else {
                                ToastUtils.toastShort(R.string.text_token_timeout);
                            }
                        } else {
                            ToastUtils.toastShort(R.string.text_user_deleted);
                        }
                        // User state is cleared before retryLogin relaunches MainActivity with
                        // ACTION_RETRY_LOGIN; handleIntent then opens LoginActivity and finishes
                        // this screen.
                        UserManager.getInstance().logout();
                        //跳转到退出登录的界面
                        retryLogin(MainActivity.this);
                    }
                }
            }
        }
    }

    /**
     * 全局事件总线的响应
     * 主要响应地址选择的数据回传
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMainSelectLocation event) {
        if (null != event && !isActivityDestroyed()) {
            int type = event.getType();
            // Only a start change moves the map's drag point; an end change updates the fields and
            // the label only.
            if (type == REQUEST_SELECT_START) {
                mStartLatitude = event.getLatitude();
                mStartLongitude = event.getLongitude();
                mStartAddress = event.getAddress();
                mStartTextView.setText(mStartAddress);
                //拖动定位点到搜索得到的地址
                if (null != mMapModule) {
                    mMapModule.resetDragLocation(mStartAddress, mStartLatitude, mStartLongitude);
                }
            } else if (type == REQUEST_SELECT_END) {
                mEndLatitude = event.getLatitude();
                mEndLongitude = event.getLongitude();
                mEndAddress = event.getAddress();
                mEndTextView.setText(mEndAddress);
            } else if (type == EventMainSelectLocation.TYPE_START_AND_END) {
                String startAddress = event.getStartAddress();
                LatLng startLatLng = event.getStartLatLng();
                String endAddress = event.getEndAddress();
                LatLng endLatLng = event.getEndLatLng();
                // A combined pick is applied only when both addresses and both coordinates are
                // present, so the route is never left half updated.
                if (StringUtils.isNullOrEmpty(startAddress) || StringUtils.isNullOrEmpty(endAddress) || null == startLatLng
                        || null == endLatLng) {
                    return;
                }
                mStartLatitude = startLatLng.latitude;
                mStartLongitude = startLatLng.longitude;
                mStartAddress = startAddress;
                mEndLatitude = endLatLng.latitude;
                mEndLongitude = endLatLng.longitude;
                mEndAddress = endAddress;
                mStartTextView.setText(mStartAddress);
                mEndTextView.setText(mEndAddress);
                if (null != mMapModule) {
                    mMapModule.resetDragLocation(mStartAddress, mStartLatitude, mStartLongitude);
                }

            }
        }
    }

    @Override
    public void onCarTypeRequested(ArrayList<CarTypeBean> list) {
        if (!isActivityDestroyed()) {
            // The offscreen limit equals the tab count, so every vehicle page stays built while
            // swiping.
            mViewPager.setOffscreenPageLimit(list.size());
            mPagerAdapter = new MainAdapter(this, list);
            mViewPager.setAdapter(mPagerAdapter);
            mTabStrip.setViewPager(mViewPager);
            mTabStrip.setOnPageChangeListener(this);
            //查询第一个汽车类型的司机列表
            double latitude = 0.0;
            double longitude = 0.0;
            BDLocation location = mMapModule.getCurrentLocation();
            if (null == location) {
                location = LocationManager.getInstance().getLocation();
            }
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // The first page is the one selected initially, so its type seeds the driver query.
            getPresenter().requestNearbyDriverList(list.get(0).getValue(),latitude,longitude);
            //更新网点列表
            getPresenter().requestNearbySiteList(latitude, longitude);
            //请求全局配置信息
            AppConfigManager.getInstance().requestAppConfig();

        }

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @OnClick({R.id.ivMainLocationStart, R.id.rlMainMessage, R.id.tvMainButton,
            R.id.tvMainStart,R.id.ivMainMy,R.id.tvMainEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMainStart:
                //选择起点
                LocationSelectActivity.launch(this, 1, REQUEST_SELECT_START, mStartLatitude, mStartLongitude, mStartAddress, REQUEST_SELECT_START);
                break;
            case R.id.ivMainLocationStart:
                if (null == mMapModule) {
                    return;
                }
                // Copies the map's current fix into the start point and moves the drag marker;
                // with no fix yet, the tap does nothing.
                BDLocation location = mMapModule.getCurrentLocation();
                if (null != location) {
                    mStartAddress = LocationManager.getInstance().getAddressWithBDLocation(location);
                    mStartLatitude = location.getLatitude();
                    mStartLongitude = location.getLongitude();
                    mStartTextView.setText(mStartAddress);
                    mMapModule.resetDragLocation(mStartAddress, mStartLatitude, mStartLongitude);
                }
                break;
            case R.id.tvMainEnd:
                //选择终点地址
                LocationSelectActivity.launch(this, 1, REQUEST_SELECT_END, mEndLatitude, mEndLongitude, mEndAddress, REQUEST_SELECT_END);
                break;
            case R.id.rlMainMessage:
                if (UserManager.getInstance().isLogin()) {
                    MessageActivity.launch(this);
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.ivMainMy:
                //跳转到个人中心或者是登录界面
                if (UserManager.getInstance().isLogin()) {
                    MyActivity.launch(this);
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.tvMainButton:
                //发起预约
                AppConfigManager.getInstance().requestAppConfig();// 提前请求配置信息
                // A logged-out user is sent through retryLogin, which clears the activities above
                // MainActivity and opens login.
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.toastShort(R.string.main_not_login);
                    retryLogin(this);
                    return;
                }
                String start = mStartTextView.getText().toString().trim();
                String end = mEndTextView.getText().toString().trim();
                // Coordinates still at the -1.0 sentinel fail here, before the label text is
                // examined.
                if (mStartLatitude < 0 || mEndLatitude <= 0 || mStartLongitude < 0 || mEndLongitude < 0) {
                    ToastUtils.toastShort(R.string.main_location_invalid);
                    return;
                }
                if (StringUtils.isNullOrEmpty(start) || StringUtils.isNullOrEmpty(end)) {
                    ToastUtils.toastShort(R.string.main_location_empty);
                    return;
                }
                // The popup opens only after the login, coordinate and label checks pass; the
                // order itself is requested from the popup's confirm button.
                showDateTimePopup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        // Unregistering first keeps bus events from reaching the views during teardown.
        EventBus.getDefault().unregister(this);
        if(null != mMapModule){
            mMapModule.onDestroy();
        }
        if (null != mHandler) {
            // Passing null removes every pending callback and message.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        //关闭升级提示的对话框
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
        if(null != mTabStrip){
            mTabStrip.setOnPageChangeListener(null);
        }
        BugFixedUtils.fixInputMethodManagerMemoryLeak(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //两次按返回键的间隔小于2秒则退出
            if (System.currentTimeMillis() - mLastClickTime < 2000) {
                finishActivity();
            } else {
                ToastUtils.toastShort(R.string.text_exit_again);
                mLastClickTime = System.currentTimeMillis();
            }
            // Returning true consumes the back key in both branches, so the default back behaviour
            // never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showUpdateDialog(UpdateBean bean) {
        // A bean without a download URL shows nothing.
        if (null != bean && null != bean.getDownloadUrl()) {
            // An earlier update dialog is dismissed first, so mUpdateDialog always refers to the
            // latest one shown.
            if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog = null;
            }
            mUpdateDialog = UpdateManager.getInstance().showUpdateDialog(this, bean);
        }
    }

    @Override
    public boolean isUpdateDialogShowing() {
        return null != mUpdateDialog && mUpdateDialog.isShowing();
    }


    @Override
    public void setLocationList(ArrayList<LatLng> latLngList) {
        if (null != mMapModule) {
            // Marker positions are dropped when the map module has not been created yet.
            mMapModule.setLocationList(latLngList);
        }
    }
    /**
     * 更新网点周边的地址信息
     */
    @Override
    public void setSiteLocationList(ArrayList<LatLng> latLngList) {
        if (null != mMapModule) {
            mMapModule.setSiteLocationList(latLngList);
        }
    }
    /**
     * 启动首页
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Before the adapter exists there is no type to query. The location fallback is the same
        // as in onCarTypeRequested.
        if (null != mPagerAdapter) {
            double latitude = 0.0;
            double longitude = 0.0;
            BDLocation location = mMapModule.getCurrentLocation();
            if (null == location) {
                location = LocationManager.getInstance().getLocation();
            }
            if (null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // The selected page's type is used for the driver query, and the site list is
            // refreshed with the same coordinates.
            String type = mPagerAdapter.getCarTypeAtPosition(position);
            getPresenter().requestNearbyDriverList(type, latitude, longitude);
            getPresenter().requestNearbySiteList(latitude, longitude);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * 显示选择日期时间的弹框
     */
    private void showDateTimePopup() {
        // An earlier popup is dismissed and dropped, so repeated taps do not stack windows. A
        // fresh layout is inflated each time, which resets the picker.
        if (null != mTimeWindow) {
            if (mTimeWindow.isShowing()) {
                mTimeWindow.dismiss();
            }
            mTimeWindow = null;
        }
        View rootView = getLayoutInflater().inflate(R.layout.popup_date_select, null);
        mTimeWindow = new BottomPopupWindow(this, rootView);
        //背景不使用半透明
        mTimeWindow.setNeedTranslucent(false);
        mTimeWindow.show(mRootView);

        final DateTimeView dateView = (DateTimeView) rootView.findViewById(R.id.dtvPopupDateTimeSelect);
        // The picker is given the same appointment day count that the confirm check enforces.
        int days = AppConfigManager.getInstance().getAppointmentDay();
        dateView.setData(days);

        View completedView = rootView.findViewById(R.id.tvPopupDateTimeSelectCompleted);
        View cancelView = rootView.findViewById(R.id.tvPopupDateTimeSelectCancel);

        completedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing when the adapter or the current type is missing, and the
                // popup stays open.
                if (mPagerAdapter != null) {
                    String type = mPagerAdapter.getCarTypeAtPosition(mViewPager.getCurrentItem());
                    if (!StringUtils.isNullOrEmpty(type)) {
                        // 比较用户选择日期时间和服务端的配置信息
                        Calendar calendar = dateView.receiveYearMonthDay();
                        long chosenMillis = calendar.getTimeInMillis();
                        int days = AppConfigManager.getInstance().getAppointmentDay();
                        // MILLIS_ONE_DAY is a long, so the math stays in long. With int, days *
                        // 86,400,000 overflows past 24 days. Example: days = 2 gives now + 172,800,000 ms.
                        long serverDayMs = System.currentTimeMillis() + days * MILLIS_ONE_DAY;
                        // A time at or before now plus the lead is rejected and the popup stays
                        // open. Example: days = 1 and now = 1,000,000,000 ms give a bound of
                        // 1,086,400,000, so that value is rejected and 1,086,400,001 passes.
                        if (chosenMillis <= serverDayMs) {
                            String timeIsSmall = App.getInstance().getString(R.string.main_time_is_small);
                            ToastUtils.toastShort(String.format(timeIsSmall, days));
                        } else {
                            // Integer division truncates to whole seconds; for example,
                            // 1,086,401,999 ms becomes 1,086,401 s.
                            mSeconds = chosenMillis / 1000;
                            // The presenter's reply arrives in onGetCreateAppointmentData, and the
                            // deposit event later completes that data and opens
                            // AppointmentActivity.
                            getPresenter().requestCreateAppointmentOrder(type, mSeconds, mStartAddress, mStartLatitude,
                                    mStartLongitude, mEndAddress, mEndLatitude, mEndLongitude);

                            if (mTimeWindow != null) {
                                mTimeWindow.dismiss();
                            }
                        }
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeWindow != null) {
                    mTimeWindow.dismiss();
                }
            }
        });

    }

    /**
     * 全局事件总线
     * 收到押金支付的交易号后，进入预约界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDeposit event) {
        if (!isActivityDestroyed()) {
            // Needs the create-appointment data first, so an empty trade number, or one that
            // arrives earlier, is ignored. The stored object is given the trade number in place
            // before launching.
            if (null != event && mDataCreateAppointment != null && !StringUtils.isNullOrEmpty(event.getTradeNo())) {
                mDataCreateAppointment.setTradeNo(event.getTradeNo());
                AppointmentActivity.launch(this, mDataCreateAppointment);
            }
        }
    }

    /**
     * 获取创建订单相关信息的返回
     *
     * @param data 返回的data数据
     */
    @Override
    public void onGetCreateAppointmentData(DataCreateAppointment data) {
        // Replaces any earlier data, so a later deposit event uses the most recent reply.
        mDataCreateAppointment = data;
    }

    /**
     * 全局事件总线的响应
     * 如果预约成功，那么清除之前选择的位置
     * 即起点和终点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppointmentSuccess event) {
        // The reset also requires the map module; without it the old route stays in place.
        if(!isActivityDestroyed() && null != event &&
                null != mStartTextView && null != mEndTextView &&
                null != mMapModule){
            //需要置空的数据
            mStartAddress = null;
            mEndAddress = null;
            // Restoring -1.0 makes the booking button reject the cleared route until new points
            // are chosen.
            mStartLatitude = -1.0;
            mStartLongitude = -1.0;
            mEndLatitude = -1.0;
            mEndLongitude = -1.0;
            //界面置空
            mStartTextView.setText(null);
            mEndTextView.setText(null);
            //地图需要更改
            mMapModule.resetMyLocationAndMapCenter();
        }
    }

    @Override
    public void onRequestUnreadMessageCountRequested(int count) {
        if(!isActivityDestroyed() && null != mMessageRedPointView){
            // A count of zero or less hides the red point with GONE, so it takes no layout space.
            if(count > 0){
                mMessageRedPointView.setVisibility(View.VISIBLE);
            }else {
                mMessageRedPointView.setVisibility(View.GONE);
            }
        }
    }

}
