/*
 * Shows driving routes between two fixed points on a Baidu map, with a title, price card, address
 * card and navigation button that depend on a launch type. launch packs the type, both addresses
 * and both coordinate pairs into intent extras. onCreateExecute reads them back, closes the screen
 * if any is missing, and hands them to MapModule, whose callback fills the route grid and selects
 * the first route. Each selection goes through updateItemUI, which restyles the rows, draws that
 * route's overlay and recomputes the price from its distance. onResume, onPause and onDestroy are
 * passed on to MapModule, and the navigation button opens Baidu Maps or offers to install it.
 */
package com.lanlatra.droid.order.routeplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.dialog.ConfirmTitleDialog;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.GridLayout;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;

import java.util.List;

/**
 * 路径规划
 */
public class RoutePlanActivity extends BaseMVPActivity<RoutePlanPresenter> implements
        IRoutePlanUI, GridLayout.OnItemClickListener {

    /**
     * Extra keys written by launch and read back by onCreateExecute; both sides must use the same
     * names or the screen closes at once.
     */
    private static final String KEY_TYPE     = "keyType";
    private static final String KEY_START_ADDRESS   = "keyStartAddress";
    private static final String KEY_END_ADDRESS     = "keyEndAddress";
    private static final String KEY_START_LATITUDE  = "keyStartLatitude";
    private static final String KEY_START_LONGITUDE = "keyStartLongitude";
    private static final String KEY_END_LATITUDE    = "keyEndLatitude";
    private static final String KEY_END_LONGITUDE   = "keyEndLongitude";


    /**
     * 单独的调价界面
     */
    public static final int TYPE_PRICE       = 1;
    /**
     * 单独的算价界面
     */
    public static final int TYPE_CALCULATION = 2;
    /**
     * 单独的推荐路径界面
     */
    public static final int TYPE_RECOMMEND = 3;
    /**
     * 展示界面
     */
    public static final int TYPE_VIEW = 4;


    /**
     * 标题
     */
    @InjectView(R.id.tvRoutePlanTitle)
    TextView mTitleView;

    /**
     * 地图
     */
    @InjectView(R.id.mvRoutePlanMap)
    MapView mMapView;

    /**
     * Holds one row per route from the MapModule callback; updateItemUI restyles these rows.
     */
    @InjectView(R.id.glRoutePlan)
    GridLayout mGridLayout;

    /**
     * 调价信息
     */
    @InjectView(R.id.cvRoutePlanPrice)
    CardView mPriceCardView;
    /**
     * Shows the computed price; updatePrice writes it only while it is visible, which showTypeInfo
     * arranges only for TYPE_PRICE.
     */
    @InjectView(R.id.tvRoutePlanPrice)
    TextView mPriceTextView;

    /**
     * 地址
     */
    @InjectView(R.id.cvRoutePlanAddress)
    CardView mAddressCardView;
    /**
     * Start and end address texts are filled only for TYPE_CALCULATION.
     */
    @InjectView(R.id.tvRoutePlanAddressStart)
    TextView mAddressStartTextView;
    @InjectView(R.id.tvRoutePlanAddressEnd)
    TextView mAddressEndTextView;

    /**
     * Container for the navigation button, shown only for TYPE_CALCULATION.
     */
    @InjectView(R.id.llRoutePlanNavigation)
    View mNavigationView;

    /**
     * 当前Activity的类型:推荐路径\调价\算价
     */
    private int mType;
    /**
     * 路径的起点、终点地址
     * 路径的起点、终点经纬度
     */
    private String mStartAddress;
    private String mEndAddress;
    /**
     * Coordinates are read with -1 as the default for a missing extra, so an actual value of
     * exactly -1 is rejected the same way.
     */
    private double mStartLatitude;
    private double mStartLongitude;
    private double mEndLatitude;
    private double mEndLongitude;

    /**
     * 地图管理类
     */
    private MapModule mMapModule;

    /**
     * Latest route list from the MapModule callback; it stays null until the first result arrives.
     */
    private List<DrivingRouteLine> mRoutePlanLineList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_plan;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Without extras there are no endpoints, so the screen finishes; the return keeps the rest
        // from running on unset fields.
        if(getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // A type of -1 counts as missing. Any other value not matched in showTypeInfo passes this
        // check, and the views keep their layout defaults.
        mType = bundle.getInt(KEY_TYPE, -1);
        mStartAddress = bundle.getString(KEY_START_ADDRESS, null);
        mEndAddress = bundle.getString(KEY_END_ADDRESS, null);
        mStartLatitude = bundle.getDouble(KEY_START_LATITUDE, -1);
        mStartLongitude = bundle.getDouble(KEY_START_LONGITUDE, -1);
        mEndLatitude = bundle.getDouble(KEY_END_LATITUDE, -1);
        mEndLongitude = bundle.getDouble(KEY_END_LONGITUDE, -1);

        // All seven values must be present. An empty address or any -1 coordinate closes the
        // screen before MapModule is built.
        if(mType == -1          || StringUtils.isNullOrEmpty(mStartAddress)
                                || StringUtils.isNullOrEmpty(mEndAddress)
                                || mStartLatitude == -1
                                || mStartLongitude == -1
                                || mEndLatitude == -1
                                || mEndLongitude == -1) {
            finishActivity();
            return;
        }

        // MapModule receives both endpoints and reports the planned driving routes through the
        // callback below.
        mMapModule = new MapModule(this, mMapView, mStartAddress,
                mStartLatitude, mStartLongitude, mEndAddress, mEndLatitude,
                mEndLongitude, new MapModule.Callback() {
                    @Override
                    public void onGetRoutePlanResult(List<DrivingRouteLine> routePlanLines) {
                        // Stored before the empty check, so an empty result also replaces any
                        // older list.
                        mRoutePlanLineList = routePlanLines;
                        // With no routes the grid is hidden, and no overlay or price is set.
                        if(routePlanLines == null || routePlanLines.size() == 0) {
                            mGridLayout.setVisibility(View.GONE);
                            return;
                        }

                        // 填充路径规划列表
                        mGridLayout.setVisibility(View.VISIBLE);
                        // A new adapter per result replaces the rows from any earlier result.
                        mGridLayout.setAdapter(new Adapter(routePlanLines));

                        // Selects the first route so the map overlay and price match the
                        // highlighted row without a tap.
                        updateItemUI(0);
                    }
                });

        // 设置grid item的点击回调
        mGridLayout.setOnItemClickListener(this);

        // 根据类型展示数据
        showTypeInfo();
    }

    /**
     * 根据类型显示页面信息
     */
    private void showTypeInfo() {
        // TYPE_PRICE shows only the price card; TYPE_CALCULATION shows the addresses and
        // navigation; TYPE_RECOMMEND and TYPE_VIEW hide both cards and navigation.
        if(mType == TYPE_PRICE) {
            mTitleView.setText(R.string.route_plan_price_title);

            mNavigationView.setVisibility(View.GONE);

            mPriceCardView.setVisibility(View.VISIBLE);
            mAddressCardView.setVisibility(View.GONE);
        } else if(mType == TYPE_CALCULATION) {
            mTitleView.setText(R.string.route_plan_calculation_title);

            mNavigationView.setVisibility(View.VISIBLE);

            mPriceCardView.setVisibility(View.GONE);
            mAddressCardView.setVisibility(View.VISIBLE);

            mAddressStartTextView.setText(mStartAddress);
            mAddressEndTextView.setText(mEndAddress);
        } else if(mType == TYPE_RECOMMEND) {
            mTitleView.setText(R.string.route_plan_recommend_title);

            mNavigationView.setVisibility(View.GONE);

            mPriceCardView.setVisibility(View.GONE);
            mAddressCardView.setVisibility(View.GONE);
        } else if(mType == TYPE_VIEW) {
            // TYPE_VIEW reuses the recommend title and sets the same visibility as TYPE_RECOMMEND.
            mTitleView.setText(R.string.route_plan_recommend_title);

            mNavigationView.setVisibility(View.GONE);

            mPriceCardView.setVisibility(View.GONE);
            mAddressCardView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mMapModule is null when onCreateExecute finished early, so each lifecycle forward is
        // guarded.
        if(mMapModule != null)
            mMapModule.onResume();
    }

    @Override
    protected void onPause() {
        // The map module is paused before the base class pause runs.
        if(mMapModule != null)
            mMapModule.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map module is torn down before the base class cleanup.
        if(mMapModule != null)
            mMapModule.onDestroy();

        super.onDestroy();
    }

    @Override
    protected RoutePlanPresenter createPresenter() {
        return new RoutePlanPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * On Click
     * @param v
     */
    @OnClick(value = {R.id.ivRoutePlanBack, R.id.tvRoutePlanNavigation})
    @Override
    public void onClick(View v) {
        // Only the two ids bound by @OnClick are handled; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.ivRoutePlanBack:
                finishActivity();
                break;
            case R.id.tvRoutePlanNavigation:
                startDrivingNavigation();
                break;
        }
    }

    /**
     * 启动路径规划
     * 启动参数:
     *  1.路径规划的类型
     *  2.起点地址、终点地址
     *  3.起点经纬度、终点经纬度
     * @param activity
     */
    public static void launch(Activity activity, int type, String startAddress, double startLatitude, double startLongitude,
                       String endAddress, double endLatitude, double endLongitude) {
        // Logs every launch parameter under the "devtag" tag before starting the screen.
        Logger.i("devtag", "launch RoutePlanActivity "
                + "\ntype:" + type
                + "\nstartAddress:" + startAddress
                + "\nstartLatitude:" + startLatitude
                + "\nstartLongitude:" + startLongitude
                + "\nendAddress:" + endAddress
                + "\nendLatitude:" + endLatitude
                + "\nendLongitude:" + endLongitude);
        // A null or empty address, or a -1 coordinate or type, passed here makes the new screen
        // finish as soon as it is created.
        Intent intent = new Intent(activity, RoutePlanActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_START_ADDRESS, startAddress);
        bundle.putDouble(KEY_START_LATITUDE, startLatitude);
        bundle.putDouble(KEY_START_LONGITUDE, startLongitude);
        bundle.putString(KEY_END_ADDRESS, endAddress);
        bundle.putDouble(KEY_END_LATITUDE, endLatitude);
        bundle.putDouble(KEY_END_LONGITUDE, endLongitude);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    public void onItemClickListener(GridLayout parent, View view, int position) {
        // A grid tap takes the same path as the first-route selection in the callback.
        updateItemUI(position);
    }


    /**
     * Highlights the row at position with the background colour and orange text, and gives every
     * other row a white background with title and black text. If a route exists at that index, it
     * then redraws the overlay and price. An out-of-range position leaves all rows unselected and
     * the map unchanged.
     */
    private void updateItemUI(int position) {
        ViewGroup child;
        TextView titleTextView;
        TextView timeTextView;
        TextView kmTextView;

        // Loops over the grid's current child views, so rows from an older adapter are styled too
        // if they are still present.
        int count = mGridLayout.getChildCount();

        // Colours come from the library's resources through the App instance on every call.
        int colorWhite = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.white);
        int colorOrange = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange);
        int colorBg = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_bg_primary);
        int colorTitle = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_title);
        int colorBlack = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.black);

        for(int i = 0; i < count; i++) {
            child = (ViewGroup) mGridLayout.getChildAt(i);

            // Each row must contain these three ids, as item_route_plan supplies; a row without
            // them would fail on setTextColor.
            titleTextView = (TextView) child.findViewById(R.id.tvRoutePlanTitle);
            timeTextView = (TextView) child.findViewById(R.id.tvRoutePlanTime);
            kmTextView = (TextView) child.findViewById(R.id.tvRoutePlanKm);

            if(i == position) {
                child.setBackgroundColor(colorBg);

                titleTextView.setTextColor(colorOrange);
                timeTextView.setTextColor(colorOrange);
                kmTextView.setTextColor(colorOrange);
            } else {
                child.setBackgroundColor(colorWhite);

                titleTextView.setTextColor(colorTitle);
                timeTextView.setTextColor(colorBlack);
                kmTextView.setTextColor(colorTitle);
            }
        }

        // The size check keeps a tap index beyond the stored list from reaching get.
        if(mRoutePlanLineList != null && mRoutePlanLineList.size() > position) {
            DrivingRouteLine drivingRouteLine = mRoutePlanLineList.get(position);
            mMapModule.setRoutePlanOverlay(drivingRouteLine);
            // Distance is divided by 1000 to give km; for example, 12345 gives 12.345.
            updatePrice(drivingRouteLine.getDistance() / 1000.0f);
        }

    }

    /**
     * Returns early unless the price text is visible, so only TYPE_PRICE shows a price. For
     * example, a unit price of 3.0 and 12.345 km pass 37.035 to the format string.
     */
    private void updatePrice(float km) {
        if(mPriceTextView == null || mPriceTextView.getVisibility() != View.VISIBLE)
            return;

        String text = App.getInstance().getString(R.string.route_plan_recommend_price);
        mPriceTextView.setText(String.format(text, AppConfigManager.getInstance().getUnitPrice() * km));
    }


    /**
     * Builds one grid row per route and inflates a fresh view on each getView call.
     */
    private class Adapter implements GridLayout.Adapter {

        List<DrivingRouteLine> mList;


        Adapter(List<DrivingRouteLine> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public View getView(GridLayout viewGroup, int pos) {
            // Inflated with the grid as parent for layout params but not attached, leaving the add
            // to GridLayout.
            View view = getLayoutInflater().inflate(R.layout.item_route_plan, mGridLayout, false);
            TextView titleTextView = (TextView) view.findViewById(R.id.tvRoutePlanTitle);
            TextView timeTextView = (TextView) view.findViewById(R.id.tvRoutePlanTime);
            TextView kmTextView = (TextView) view.findViewById(R.id.tvRoutePlanKm);

            DrivingRouteLine line = mList.get(pos);
            titleTextView.setText(line.getTitle());
            // Duration is divided by 60 into minutes and split into hours only above 60. For
            // example, 5400 gives 90 minutes, then 1 h 30 min. 3600 gives 60, which stays in the
            // minutes format. 7200 gives 2 h 0 min and uses the hour-only format.
            int minutes = line.getDuration() / 60;
            int hours = 0;
            if(minutes > 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
            if(hours > 0) {
                if(minutes > 0) {
                    String textFormat = App.getInstance().getString(R.string.route_plan_hour_minutes);
                    timeTextView.setText(String.format(textFormat, hours, minutes));
                } else {
                    String textFormat = App.getInstance().getString(R.string.route_plan_hour);
                    timeTextView.setText(String.format(textFormat, hours));
                }
            } else {
                String textFormat = App.getInstance().getString(R.string.route_plan_minutes);
                timeTextView.setText(String.format(textFormat, minutes));
            }
            String format = App.getInstance().getString(R.string.route_plan_km);
            // Same km conversion as updatePrice, shown with the route_plan_km format.
            float km = line.getDistance() / 1000.0f;
            kmTextView.setText(String.format(format, km));
            return view;
        }
    }

    /**
     * 启动百度导航
     */
    public void startDrivingNavigation() {
        // Uses the endpoints from the launch extras, the same ones passed to MapModule.
        LatLng start = new LatLng(mStartLatitude, mStartLongitude);
        LatLng end = new LatLng(mEndLatitude, mEndLongitude);
        RouteParaOption para = new RouteParaOption()
                .startPoint(start)
                .endPoint(end)
                .startName(mStartAddress)
                .endName(mEndAddress);
        // Any exception from opening the driving route, whatever its cause, leads to the install
        // prompt.
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);

        }catch (Exception e) {
            e.printStackTrace();
            // 如果没有安装百度地图,下载百度地图
            showBaiduInstallDialog();
        }
    }

    /**
     * 显示百度地图安装Dialog
     */
    public void showBaiduInstallDialog() {
        // The dialog texts come from string resources; it is shown over this activity.
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(this);
        dialog.setTitle(App.getInstance().getString(R.string.route_plan_navigation_dialog_title));
        dialog.setMessage(App.getInstance().getString(R.string.route_plan_navigation_dialog_message));
        dialog.setLeftButtonText(App.getInstance().getString(R.string.route_plan_navigation_dialog_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.route_plan_navigation_dialog_confirm));
        dialog.setOnButtonClickListener(new ConfirmTitleDialog.OnButtonClickListener() {
            // Cancel adds no action of its own.
            @Override
            public void onLeftButtonClick(ConfirmTitleDialog dialog, View v) {

            }

            @Override
            public void onRightButtonClick(ConfirmTitleDialog dialog, View v) {
                // Confirm calls OpenClientUtil to fetch the latest Baidu Maps app.
                OpenClientUtil.getLatestBaiduMapApp(RoutePlanActivity.this);
            }
        });
        dialog.show();
    }


}
