/*
 * Shows orders in three swipeable tabs. onCreate reads the starting tab from the launch intent,
 * attaches a pager adapter that creates one OrderListFragment per position, links the tab strip to
 * the pager and jumps to that tab. launch is the entry point that packs the index into the intent
 * under KEY_INDEX.
 */
package com.lanlatra.droid.order.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.widget.PagerSlidingTabStrip;
import com.truckmaster.customer.R;

/**
 * 描    述：订单列表
 */
public class OrderListActivity extends BaseActivity {
    /** 启动器Key */
    private static final String KEY_INDEX = "keyIndex";

    /** 界面控件 */
    @InjectView(R.id.pstsOrderList)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.vpOrderList)
    ViewPager mViewPager;

    /**
     * Defaults to the first tab. The index constants double as pager positions and as the values
     * passed to OrderListFragment.newInstance.
     */
    private int mTabIndex = INDEX_SERVICING;
    /** 索引 */
    public static final int INDEX_SERVICING = 0, INDEX_COMPLETED = 1,INDEX_CANCELED = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing key keeps INDEX_SERVICING. A value outside 0–2 goes on to setCurrentItem,
            // which ViewPager clamps to the valid range.
            mTabIndex = getIntent().getExtras().getInt(KEY_INDEX, INDEX_SERVICING);
        }

        mViewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // A limit of 3 with three pages keeps every tab's fragment alive once created, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mViewPager);

        // false skips the scroll animation, so the screen opens directly on the requested tab.
        mViewPager.setCurrentItem(mTabIndex, false);
    }

    @Override
    @OnClick({R.id.ivOrderListBack})
    public void onClick(View v) {
        switch (v.getId()) {
            /** 返回 */
            case R.id.ivOrderListBack:
                finishActivity();
                break;
        }
    }

    public static void launch(Activity activity, final int index) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 描    述：配置Fragment
     */
    private class Adapter extends FragmentPagerAdapter {
        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return OrderListFragment.newInstance(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED tells the pager never to rebuild existing fragments when the
            // adapter is notified of changes.
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 and 1 falls through to the canceled title; the count of 3
            // matches the three index constants.
            return position == INDEX_SERVICING ? App.getInstance().getString(R.string.order_list_servicing) :
                    position == INDEX_COMPLETED ? App.getInstance().getString(R.string.order_list_completed) : App.getInstance().getString(R.string.order_list_canceled);
        }

    }

}
