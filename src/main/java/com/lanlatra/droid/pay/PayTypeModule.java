/*
 * Manages a payment-method picker inside an activity: five selectable rows, a check mark on the
 * chosen one, and a tip saying whether the stored balance covers the amount due. The constructor
 * binds the views, init shows the default selection and the tip and subscribes to balance events,
 * and onDestroy unsubscribes, so the two calls must be paired. Row clicks and checkPay update
 * mPay, which callers read through getPayType. Both setPayAmount and incoming BalanceEvents
 * refresh the tip.
 */
package com.lanlatra.droid.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.eventbus.BalanceEvent;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayTypeModule implements View.OnClickListener {

    /**
     * Pay type codes stored in mPay. checkPay shows a check mark only for one of these five
     * values.
     */
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;
    public static final int PAY_UNIONPAY = 3;
    public static final int PAY_OFFLINE = 4;
    public static final int PAY_BALANCE = 5;

    @InjectView(R.id.tvPayTypeBalanceTips)
    TextView mBalanceTipsView;
    @InjectView(R.id.ivPayTypeWechatCheck)
    View mWechatCheckView;
    @InjectView(R.id.ivPayTypeAlipayCheck)
    View mAlipayCheckView;
    @InjectView(R.id.ivPayTypeUnionpayCheck)
    View mUnionpayCheckView;
    @InjectView(R.id.ivPayTypeBalanceCheck)
    View mBalanceCheckView;
    @InjectView(R.id.ivPayTypeOfflineCheck)
    View mOfflineCheckView;

    /**
     * Defaults to WeChat, and getPayType returns this until a row is clicked or checkPay is
     * called.
     */
    private int mPay = PAY_WECHAT;
    /**
     * Amount due is zero until setPayAmount is called, so before then any balance of zero or more
     * counts as enough.
     */
    private float mPayAmount;

    public PayTypeModule(Activity activity) {
        // Binds the annotated fields and row clicks from the activity's layout. All six injected
        // views and five rows must exist, or injection fails.
        ButterKnife.inject(this, activity);
    }

    public void init() {
        checkPay(mPay);
        updateBalanceTips();
        // Registration is undone only by onDestroy. Calling init a second time without it
        // registers again, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BalanceEvent event) {
        // Delivered on the main thread. The event's content is not used, and the balance is read
        // again from BalanceManager.
        if (event == null || mBalanceTipsView == null) {
            return;
        }

        updateBalanceTips();
    }

    private void updateBalanceTips() {
        if (mBalanceTipsView == null) {
            return;
        }

        double amount = BalanceManager.getInstance().getBalance();
        mBalanceTipsView.setVisibility(View.VISIBLE);
        // The float amount is widened to double for the comparison. For example, a balance of 50.0
        // with an amount of 49.5 shows the formatted balance, while an amount of 60 shows the
        // too-small message.
        if (amount >= mPayAmount) {
            // Formats with at most two decimals and no grouping in the default locale, so 1234.567
            // becomes 1234.57, though some locales use a comma as the decimal separator.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            nf.setGroupingUsed(false);
            String amountFormat = App.getInstance().getString(R.string.pay_type_balance_amount);
            mBalanceTipsView.setText(String.format(amountFormat, nf.format(amount)));
        }else {
            mBalanceTipsView.setText(R.string.pay_type_balance_small);
        }
    }

    /**
     * Must match a prior init, or the event bus keeps a reference to this module.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @OnClick(value = {
            R.id.llPayTypeWechat,
            R.id.llPayTypeAlipay,
            R.id.llPayTypeUnionPay,
            R.id.llPayTypeBalance,
            R.id.llPayTypeOffline })
    @Override
    public void onClick(View v) {
        // An unknown id falls to default and leaves the selection unchanged.
        switch (v.getId()) {
            case R.id.llPayTypeWechat:
                checkPay(PAY_WECHAT);
                break;

            case R.id.llPayTypeAlipay:
                checkPay(PAY_ALIPAY);
                break;

            case R.id.llPayTypeUnionPay:
                checkPay(PAY_UNIONPAY);
                break;

            case R.id.llPayTypeBalance:
                checkPay(PAY_BALANCE);
                break;

            case R.id.llPayTypeOffline:
                checkPay(PAY_OFFLINE);
                break;

            default:
                break;
        }
    }

    public void checkPay(int pay) {
        // Any int is stored as given, but a value outside the five codes leaves every check mark
        // hidden.
        mPay = pay;
        // Hiding all marks first keeps exactly one visible for a valid code.
        mWechatCheckView.setVisibility(View.GONE);
        mAlipayCheckView.setVisibility(View.GONE);
        mUnionpayCheckView.setVisibility(View.GONE);
        mBalanceCheckView.setVisibility(View.GONE);
        mOfflineCheckView.setVisibility(View.GONE);

        if (pay == PAY_WECHAT) {
            mWechatCheckView.setVisibility(View.VISIBLE);
        }else if (pay == PAY_ALIPAY) {
            mAlipayCheckView.setVisibility(View.VISIBLE);
        }else if (pay == PAY_UNIONPAY) {
            mUnionpayCheckView.setVisibility(View.VISIBLE);
        }else if (pay == PAY_BALANCE) {
            mBalanceCheckView.setVisibility(View.VISIBLE);
        }else if (pay == PAY_OFFLINE) {
            mOfflineCheckView.setVisibility(View.VISIBLE);
        }
    }

    public int getPayType() {
        return mPay;
    }

    public void setPayAmount(float amount) {
        // The tip is recomputed at once, so the balance comparison uses the new amount.
        mPayAmount = amount;
        updateBalanceTips();
    }

}
