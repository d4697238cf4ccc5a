/*
 * Screen where the user moves part of an account balance to a bank card. launch passes the
 * available balance as an extra; onCreateExecute closes the screen if it is missing or not
 * positive. Otherwise it shows the balance as the amount hint, sets up a verify-code module that
 * takes its phone from the current user, and a bank list popup whose pick is kept in mBankBean. On
 * submit the form is checked field by field, and only a fully valid form is passed to
 * WithdrawPresenter, which does the network work. onDestroy releases both helper modules.
 */
package com.lanlatra.droid.pay.turnout.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.bean.BankBean;
import com.lanlatra.droid.pay.turnout.BankListManager;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;

public class WithdrawActivity extends BaseMVPActivity<WithdrawPresenter> implements IWithdrawUI {

    /**
     * These fields are filled by WithdrawActivity$$ViewInjector, so they must stay non-private for
     * it to assign them.
     */
    @InjectView(R.id.llWithDrawRoot)
    View mRootView;
    @InjectView(R.id.etWithdrawMoneyNum)
    EditText mMoneyNumEditText;
    @InjectView(R.id.etWithdrawBankCardId)
    EditText mBankCardIdEditText;
    @InjectView(R.id.tvWithdrawBankName)
    TextView mBankNameTextView;
    @InjectView(R.id.etWithdrawName)
    EditText mNameEditText;

    /**
     * Extra key written by launch and read in onCreateExecute; both must use this constant.
     */
    private static final String KEY_MONEY = "keyMoney";
    /**
     * Available balance from the launching screen; it is the upper limit for the amount typed and
     * is above zero whenever the form is usable.
     */
    private double mMoney;

    private BankListManager mBankListManager;
    private VerifyCodeModule mVerifyCodeModule;
    /**
     * Bank chosen from the popup; it stays null until the user picks one, and submit refuses while
     * it is null.
     */
    private BankBean mBankBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Without extras there is no balance to cap the withdrawal, so the screen closes at once.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // Bundle.getDouble returns 0.0 for an absent key, so a missing balance is caught by the
        // check below.
        mMoney = bundle.getDouble(KEY_MONEY);
        if (mMoney <= 0) {
            finishActivity();
            return;
        }

        String limit = App.getInstance().getString(R.string.turnout_limit_bank);
        mMoneyNumEditText.setHint(String.format(limit, StringUtils.getFormatMoney(mMoney)));
        if (mVerifyCodeModule == null) {
            // The same type is sent as the last argument of checkVerifyCode in WithdrawPresenter.
            // Keep the two values equal.
            mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_ACCOUNT_TURNOUT);
        }
        // init gets savedInstanceState so the module can pick up what onSaveInstanceState stored
        // when the activity is recreated.
        mVerifyCodeModule.init(savedInstanceState);
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                // The mobile number is read from UserManager whenever the module asks, not
                // captured once here.
                return UserManager.getInstance().getUser().getMobile();
            }
        });


        // Created after the views are injected because it needs mRootView.
        mBankListManager = new BankListManager(this, mRootView);
        mBankListManager.onCreate();
        mBankListManager.setOnItemClickList(new BankListManager.OnItemClickListener() {
            @Override
            public void onItemClickListener(BankBean bankBean) {
                // A null pick is ignored, keeping any bank chosen before.
                if (bankBean != null) {
                    mBankBean = bankBean;
                    mBankNameTextView.setText(bankBean.getBankName());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each helper is nulled after onDestroy, so the null check in onClick skips the popup if a
        // tap arrives late.
        if (mBankListManager != null) {
            mBankListManager.onDestroy();
            mBankListManager = null;
        }
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The verify-code module writes its state before the superclass saves the rest.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * One handler serves all four tappable views; the injector routes each of them here.
     */
    @OnClick({R.id.ivWithdrawBack, R.id.tvWithdrawButton, R.id.tvWithdrawCallUs, R.id.tvWithdrawBankName})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWithdrawBack:
                finishActivity();
                break;
            case R.id.tvWithdrawCallUs:
                DeviceUtils.callPhone(this, Api.CUSTOMER_PHONE);
                break;
            case R.id.tvWithdrawButton:
                handleNextIfNeed();
                break;
            case R.id.tvWithdrawBankName:
                if (mBankListManager != null) {
                    mBankListManager.showBankListPopup();
                }
                break;
        }
    }

    /**
     * Checks run in order card number, bank, amount, name, verify code; the first failure shows
     * its toast and stops.
     */
    private void handleNextIfNeed() {
        String bankCardId = mBankCardIdEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(bankCardId)) {
            ToastUtils.toastShort(R.string.turnout_bank_card_id_empty);
            return;
        }
        if (mBankBean == null) {
            ToastUtils.toastShort(R.string.turnout_bank_name_empty);
            return;
        }
        String moneyStr = mMoneyNumEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(moneyStr)) {
            ToastUtils.toastShort(R.string.turnout_money_is_empty);
            return;
        }

        // A parse failure leaves money at 0, so text such as "abc" gets the invalid-amount toast
        // instead of crashing.
        double money = 0;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (money <= 0) {
            ToastUtils.toastShort(R.string.turnout_money_is_invalid);
            return;
        }
        // The amount is compared with the balance. For example, "12.5" against a balance of 10
        // gets the "too big" toast, which quotes 10.
        if (money > mMoney) {
            String msg = App.getInstance().getString(R.string.turnout_money_is_big);
            ToastUtils.toastShort(String.format(msg, StringUtils.getFormatMoney(mMoney)));
            return;
        }

        String name = mNameEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.toastShort(R.string.turnout_name_empty);
            return;
        }

        // When isValidVerifyCode returns false, this method stops with no toast of its own and no
        // request.
        String verifyCode = mVerifyCodeModule.getVerifyCode();
        if (mVerifyCodeModule.isValidVerifyCode()) {
            // The presenter checks the code with the server before it sends the transfer.
            getPresenter().requestBalanceToBank(
                    money, bankCardId, mBankBean.getBankCode(), mBankBean.getBankName(), name, verifyCode);
        }
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    /**
     * money must be positive, or the screen closes as soon as it is created.
     */
    public static void launch(Activity activity, double money) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_MONEY, money);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
