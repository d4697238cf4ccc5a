/*
 * Screen with two tabs, account and bank, showing page fragments in a ViewPager linked to a
 * PagerSlidingTabStrip. launch packs order id, trade record id and amount into the intent;
 * onCreate reads them back and keeps them for the getters, or closes the screen when no extras
 * arrived. The adapter always has two pages, chosen by position.
 */
package com.lanlatra.droid.pay.turnout;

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
import com.lanlatra.droid.pay.turnout.account.TurnOutAccountFragment;
import com.lanlatra.droid.pay.turnout.bank.TurnOutBankFragment;

public class TurnOutActivity extends BaseActivity {

    private static final String KEY_MONEY = "keyMoney";
    private static final String KEY_ORDER_ID = "keyOrderId";
    private static final String KEY_TRADE_RECORD_ID = "keyTradeRecordId";
    @InjectView(R.id.pstsTurnOUt)
    PagerSlidingTabStrip mTabStrip;
    @InjectView(R.id.vpTurnOut)
    ViewPager mViewPager;

    private double mMoney;
    private String mOrderId;
    private String mTradeRecordId;
    /**
     * Starting tab; nothing in this class changes it, so the account page opens first.
     */
    private int mTabIndex = 0;

    public static final int INDEX_ACCOUNT = 0;
    public static final int INDEX_BANK = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turn_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are only wired up when extras exist, so after finishActivity the pager has no
        // adapter.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
        } else {
            mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
            mTradeRecordId = getIntent().getExtras().getString(KEY_TRADE_RECORD_ID);
            // getDouble returns 0.0 if the key is absent, so a missing amount reads as zero rather
            // than failing.
            mMoney = getIntent().getExtras().getDouble(KEY_MONEY);
            mViewPager.setAdapter(new Adapter(getSupportFragmentManager()));
            // A limit of 3 exceeds the two pages, so both fragments stay alive while switching
            // tabs.
            mViewPager.setOffscreenPageLimit(3);
            mTabStrip.setViewPager(mViewPager);
            mViewPager.setCurrentItem(mTabIndex, false);
        }
    }

    @Override
    @OnClick({R.id.ivTurnOutBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTurnOutBack:
                finishActivity();
                break;
        }
    }

    /**
     * The only supported way to open this screen, since onCreate requires these extras.
     */
    public static void launch(Activity activity, String orderId, String tradeRecordId, double money) {
        Intent intent = new Intent(activity, TurnOutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString(KEY_TRADE_RECORD_ID, tradeRecordId);
        bundle.putDouble(KEY_MONEY, money);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public double getMoney() {
        return mMoney;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getTradeRecordId() {
        return mTradeRecordId;
    }

    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than INDEX_ACCOUNT yields the bank page, which covers position 1,
            // the only other value getCount allows.
            if (position == INDEX_ACCOUNT) {
                return TurnOutAccountFragment.newInstance();
            } else {
                return TurnOutBankFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page is gone whenever the data set
            // changes, so pages are rebuilt instead of kept.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the application context, so they follow its locale rather than this
            // activity's.
            return position == INDEX_ACCOUNT ? App.getInstance().getString(R.string.turnout_account) :
                    App.getInstance().getString(R.string.turnout_bank);
        }
    }

}
