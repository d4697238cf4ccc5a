/*
 * Fills in and validates the delivery part of an appointment form. onCreate binds the views and
 * copies the appointment's date, vehicle type and addresses into them. It also fills the phone
 * field with the current user's mobile and starts a driving route search between the start and end
 * coordinates. When the routes arrive, the shortest route sets the estimated total time, the
 * planned arrival and the lower price, and the longest sets the upper price. The user picks an
 * arrival time in a popup, which must fall after the start time plus the shortest route's
 * duration. The getters and check() then hand out the collected values.
 */
package com.lanlatra.droid.order.appointment.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorvivia.library.app.App;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.DateTimeView;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.order.appointment.AppointmentActivity;
import com.lanlatra.droid.order.routeplan.RoutePlanActivity;
import com.lanlatra.droid.user.UserManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeliverModule extends BaseModule implements View.OnClickListener {

    @InjectView(R.id.llAppointmentRoot)
    ViewGroup mRootView;

    @InjectView(R.id.tvAppointmentDeliverTime)
    TextView mDeliverTimeTextView;

    @InjectView(R.id.tvAppointmentCarType)
    TextView mCarTypeTextView;

    @InjectView(R.id.tvAppointmentStartAddress)
    TextView mStartAddressTextView;

    @InjectView(R.id.tvAppointmentEndAddress)
    TextView mEndAddressTextView;

    @InjectView(R.id.tvAppointmentReachTimePlan)
    TextView mReachTimePlanTextView;

    @InjectView(R.id.tvAppointmentTotalTimePlan)
    TextView mTotalTimeTextView;

    @InjectView(R.id.tvAppointmentReachTimeSelect)
    TextView mReachTimeSelectTextView;

    @InjectView(R.id.etAppointmentDeliverPerson)
    EditText mDeliverPersonEditText;

    @InjectView(R.id.etAppointmentDeliverPhone)
    EditText mDeliverPersonPhoneEditText;

    @InjectView(R.id.tvAppointmentPlatformPrice)
    TextView mPlatformPriceTextView;

    //----------------------------------

    private RoutePlanSearch mSearch = null;

    /**
     * Both are null until a route result arrives; getDistanceKM and updateReachPlanTime test for
     * that.
     */
    private DrivingRouteLine mMinDistanceRouteLine;
    private DrivingRouteLine mMaxDistanceRouteLine;
    /**
     * The user-chosen arrival time, in epoch seconds. It stays 0 until a valid pick, and check()
     * treats 0 as not chosen.
     */
    private long mReachSecond;
    /**
     * The shortest route's duration in seconds, used as the minimum gap in the picker. While it is
     * still 0, any time after the start is accepted.
     */
    private long mMinDistanceSeconds = 0;
    private int mPlatformPrice;
    private String mPlatformPriceText;
    /**
     * The planned arrival in epoch seconds, derived from the start time plus the shortest route's
     * duration.
     */
    private long mPlanSeconds;

    public DeliverModule(AppointmentActivity activity, DataCreateAppointment appointment) {
        super(activity, appointment);
    }

    @Override
    public void onCreate() {
        // Injection must come first, because every line below writes to an injected view.
        super.onCreate();
        // 设置默认值
        mDeliverPersonPhoneEditText.setText(UserManager.getInstance().getUser().getMobile());
        mDeliverTimeTextView.setText(mAppointment.getFromDate());
        mCarTypeTextView.setText(mAppointment.getVehicleTypeDesc());
        mStartAddressTextView.setText(mAppointment.getStartAddress());
        mEndAddressTextView.setText(mAppointment.getEndAddress());
        // The search is asynchronous, so the time and price views stay empty until
        // onGetDrivingRouteResult runs.
        drivingSearch();
    }

    @OnClick({R.id.tvAppointmentRecommendWay, R.id.tvAppointmentReachTimeSelect})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAppointmentRecommendWay:
                // Opens the route planner with the appointment's start and end addresses and
                // coordinates. Nothing in this module reads its result.
                RoutePlanActivity.launch(mActivity, RoutePlanActivity.TYPE_RECOMMEND, mAppointment.getStartAddress(), mAppointment.getStartLat(),
                        mAppointment.getStartLon(), mAppointment.getEndAddress(), mAppointment.getEndLat(),
                        mAppointment.getEndLon());
                break;
            case R.id.tvAppointmentReachTimeSelect:
                showDateTimePopup();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the search stops further route callbacks. Nulling it makes a second onDestroy
        // call do nothing.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
    }

    public String getPlatformPriceText() {
        return mPlatformPriceText;
    }

    private void drivingSearch() {
        mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

            }

            // A null result, or one with no lines, returns early and leaves any earlier route
            // values as they were.
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (result != null) {
                    List<DrivingRouteLine> lines = result.getRouteLines();
                    if (lines == null || lines.size() == 0) {
                        return;
                    }
                    // Both picks start from the first line, so a single route serves as both
                    // minimum and maximum.
                    mMinDistanceRouteLine = mMaxDistanceRouteLine = lines.get(0);
                    for (DrivingRouteLine line : lines) {
                        // 找到最短距离的路线
                        if (line.getDistance() < mMinDistanceRouteLine.getDistance()) {
                            mMinDistanceRouteLine = line;
                        }
                        // 找到最大距离
                        if (line.getDistance() > mMaxDistanceRouteLine.getDistance()) {
                            mMaxDistanceRouteLine = line;
                        }
                    }
                    updateReachPlanTime();
                }
            }

            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        };
        mSearch.setOnGetRoutePlanResultListener(listener);

        // Route endpoints are built from raw coordinates, not from the address text.
        LatLng slatlng = new LatLng(mAppointment.getStartLat(), mAppointment.getStartLon());
        PlanNode snode = PlanNode.withLocation(slatlng);

        LatLng elatlng = new LatLng(mAppointment.getEndLat(), mAppointment.getEndLon());
        PlanNode enode = PlanNode.withLocation(elatlng);

        mSearch.drivingSearch(new DrivingRoutePlanOption().from(snode).to(enode));
    }

    /**
     * 更新默认时间
     */
    private void updateReachPlanTime() {
        // The route callback can arrive after the views were cleared, so a missing route or view
        // skips the whole update.
        if (mMinDistanceRouteLine == null || mReachTimePlanTextView == null || mTotalTimeTextView == null) {
            return;
        }
        mMinDistanceSeconds = mMinDistanceRouteLine.getDuration();
        // 总共秒， 转换为分钟
        int totalMinutes = mMinDistanceRouteLine.getDuration() / 60;
        // 不足一个小时
        int hour = 0;
        int minutes;
        if (totalMinutes > 60) {
            hour = totalMinutes / 60;
            minutes = totalMinutes % 60;
        } else {
            minutes = totalMinutes;
        }

        String totalTimeString;

        // An hours-only format is used when the remainder is 0, for example 120 minutes becomes 2
        // hours.
        if (hour > 0) {
            if (minutes > 0) {
                String format = App.getInstance().getString(R.string.route_plan_hour_minutes);
                totalTimeString = String.format(format, hour, minutes);
            } else {
                String format = App.getInstance().getString(R.string.route_plan_hour);
                totalTimeString = String.format(format, hour);
            }
        } else {
            String format = App.getInstance().getString(R.string.route_plan_minutes);
            totalTimeString = String.format(format, minutes);
        }

        String format = App.getInstance().getString(R.string.appointment_total_time_plan);
        mTotalTimeTextView.setText(String.format(format, totalTimeString));

        // 到达时间
        Calendar calendar = Calendar.getInstance();
        // The 1000L factor keeps the millisecond product in long arithmetic.
        Date date = new Date(mAppointment.getTimeSeconds() * 1000L);
        calendar.setTime(date); // 设置开始发货时间

        calendar.add(Calendar.SECOND, mMinDistanceRouteLine.getDuration());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at zero, so 1 is added for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int reachHour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String format2 = App.getInstance().getString(R.string.appointment_plan_time);
        String time = String.format(format2, year, month, day, reachHour, min);
        mReachTimePlanTextView.setText(time);

        // 保存时间
        mPlanSeconds = calendar.getTimeInMillis() / 1000;

        // 设置运费
        String priceFormatter = App.getInstance().getString(R.string.appointment_price_unit);
        float unitPrice = AppConfigManager.getInstance().getUnitPrice();
        // The distance is in meters, converted to km, multiplied by the configured unit price and
        // truncated. Example: 12,500 m at a unit price of 3.0 gives 37.5, stored as 37.
        mPlatformPrice = (int) (mMinDistanceRouteLine.getDistance() / 1000.0f * unitPrice);
        int maxPrice = (int) (mMaxDistanceRouteLine.getDistance() / 1000.0f * unitPrice);

        // The longest route gives the upper bound. With 20,000 m at 3.0 the text becomes "37-60".
        mPlatformPriceText = mPlatformPrice + "-" + maxPrice;
        mPlatformPriceTextView.setText(String.format(priceFormatter, mPlatformPriceText));
    }

    private void showDateTimePopup() {
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popup_date_select, null);
        final BottomPopupWindow window = new BottomPopupWindow(mActivity, contentView);
        window.setNeedTranslucent(false);
        window.show(mRootView);

        final DateTimeView dateView = (DateTimeView) contentView.findViewById(R.id.dtvPopupDateTimeSelect);
        // The configured day count sets how far ahead the picker offers dates.
        int day = AppConfigManager.getInstance().getAppointmentDay();
        dateView.setData(day);

        View commitButton = contentView.findViewById(R.id.tvPopupDateTimeSelectCompleted);
        View cancelButton = contentView.findViewById(R.id.tvPopupDateTimeSelectCancel);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = dateView.receiveYearMonthDay();
                final long seconds = calendar.getTimeInMillis() / 1000;
                // The picked time must be strictly after the start time. Example: with a start of
                // 1000 and a pick of 1000, the pick is rejected here.
                if (seconds <= mAppointment.getTimeSeconds()) {
                    ToastUtils.toastShort(R.string.appointment_time_small);
                } else {
                    // The gap must also exceed the shortest route's duration. Example: start 1000,
                    // duration 3600, pick 4000 gives a gap of 3000, which is not more than 3600,
                    // so it is rejected. A pick of 4700 would be accepted.
                    if (seconds - mAppointment.getTimeSeconds() <= mMinDistanceSeconds) {
                        ToastUtils.toastShort(R.string.appointment_time_small_2);
                    } else {
                        // The popup closes only after a valid pick; on a rejection it stays open
                        // for another try.
                        mReachSecond = seconds;
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);
                        String format = App.getInstance().getString(R.string.appointment_plan_time);
                        String time = String.format(format, year, month, day, hour, minutes);
                        mReachTimeSelectTextView.setText(time);
                        window.dismiss();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    public int getPlatformPrice() {
        return mPlatformPrice;
    }

    public float getDistanceKM() {
        // Returns 0 until a route result has arrived.
        return mMinDistanceRouteLine == null ? 0 : mMinDistanceRouteLine.getDistance() / 1000.0f;
    }

    public String getDeliverPerson() {
        return mDeliverPersonEditText.getText().toString().trim();
    }

    public String getDeliverPhone() {
        return mDeliverPersonPhoneEditText.getText().toString().trim();
    }

    public long getReachSecond() {
        return mReachSecond;
    }

    public long getPlanSeconds() {
        return mPlanSeconds;
    }

    /**
     * The checks run in order, and only the first failure shows its toast. The planned-time text
     * is empty until a route arrives, and mReachSecond stays 0 until the user makes a valid pick.
     */
    public boolean check() {
        boolean checked = false;
        if (StringUtils.isNullOrEmpty(mReachTimePlanTextView.getText().toString())) {
            ToastUtils.toastShort(R.string.appointment_check_plan_time_empty);
        } else if (mReachSecond == 0) {
            ToastUtils.toastShort(R.string.appointment_check_deliver_time);
        } else if (StringUtils.isNullOrEmpty(getDeliverPerson())) {
            ToastUtils.toastShort(R.string.appointment_check_deliver_person);
        } else if (StringUtils.isNullOrEmpty(getDeliverPhone())) {
            ToastUtils.toastShort(R.string.appointment_check_deliver_phone);
        } else if (!StringUtils.isMobile(getDeliverPhone())) {
            ToastUtils.toastShort(R.string.appointment_check_deliver_phone_invalid);
        } else {
            checked = true;
        }
        return checked;
    }
}
