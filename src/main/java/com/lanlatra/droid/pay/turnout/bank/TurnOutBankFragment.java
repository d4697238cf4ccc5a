/*
 * Collects a bank card number, a bank, the holder's name and an SMS verify code in order to turn
 * the deposit out to a bank card. The amount, order id and record id come from the hosting
 * TurnOutActivity. The bank is picked from a popup run by BankListManager, whose listener stores
 * the choice in mBankBean. VerifyCodeModule owns the code input and saves its state with the
 * fragment. Submitting checks the fields in order and passes them to the presenter, which verifies
 * the code before sending the transfer.
 */
package com.lanlatra.droid.pay.turnout.bank;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.mvp.BaseMVPFragment;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.bean.BankBean;
import com.lanlatra.droid.pay.turnout.BankListManager;
import com.lanlatra.droid.pay.turnout.TurnOutActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;

public class TurnOutBankFragment extends BaseMVPFragment<TurnOutBankPresenter> implements ITurnOutBankUI {
    /**
     * Null before the first view is built and after either destroy callback, so each use below
     * checks for null first.
     */
    private VerifyCodeModule mVerifyCodeModule;

    @InjectView(R.id.llTurnoutBankRoot)
    View mPopupParentView;
    @InjectView(R.id.tvTurnOutBankMoneyNum)
    TextView mMoneyNumTextView;
    @InjectView(R.id.etTurnOutBankCardId)
    EditText mBankCardIdEditText;
    @InjectView(R.id.tvTurnOutBankName)
    TextView mBankNameTextView;
    @InjectView(R.id.etTurnOutName)
    EditText mNameEditText;

    /**
     * Rebuilt each time a view is created and cleared in onDestroyView.
     */
    private BankListManager mBankListManager;
    /**
     * Stays null until a non-null bank is picked in the popup, and while it is null submitting is
     * blocked.
     */
    private BankBean mBankBean;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_turnout_bank, container, false);
        ButterKnife.inject(this, view);

        String content = App.getInstance().getString(R.string.turnout_limit_bank);
        double money = ((TurnOutActivity) getActivity()).getMoney();
        // The amount is wrapped in a font tag and parsed by Html.fromHtml so that only the number
        // is highlighted inside the surrounding resource text.
        String text = String.format(content, "<font color='#EA686F'>¥"
                + StringUtils.getFormatMoney(money) + "</font>");
        mMoneyNumTextView.setText(Html.fromHtml(text));

        // The module is released with its view in onDestroyView, so each new view gets its own.
        // init runs with the saved state.
        if (mVerifyCodeModule == null) {
            mVerifyCodeModule = new VerifyCodeModule(getActivity(), view, VerifyCodeModule.TYPE_DEPOSIT_TURNOUT);
        }
        mVerifyCodeModule.init(savedInstanceState);
        // The phone number is looked up each time the module asks for it, so it follows the
        // current user.
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                return UserManager.getInstance().getUser().getMobile();
            }
        });

        return view;
    }

    @Override
    protected void onAfterCreateViewExecuteEveryTimes(Bundle savedInstanceState) {
        super.onAfterCreateViewExecuteEveryTimes(savedInstanceState);

        // The manager uses the root view as its popup parent, so it is recreated for every new
        // view.
        mBankListManager = new BankListManager((BaseActivity) getActivity(), mPopupParentView);
        mBankListManager.onCreate();
        mBankListManager.setOnItemClickList(new BankListManager.OnItemClickListener() {
            @Override
            public void onItemClickListener(BankBean bankBean) {
                // Null items are ignored, which keeps the previous selection and its label.
                if (bankBean != null) {
                    mBankBean = bankBean;
                    mBankNameTextView.setText(bankBean.getBankName());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Nulling both references makes the next view build fresh instances and makes a later
        // onDestroy skip the module.
        if (mBankListManager != null) {
            mBankListManager.onDestroy();
            mBankListManager = null;
        }
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the module when the fragment is destroyed without onDestroyView having already
        // cleared it.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onSaveInstanceState(outState);
        }
    }

    @Override
    @OnClick({R.id.tvTurnOutBankName, R.id.tvTurnOutBankButton, R.id.tvTurnOutBankCallUs})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTurnOutBankName:
                // Guards against a click that arrives after the manager has been released.
                if (mBankListManager != null) {
                    mBankListManager.showBankListPopup();
                }
                break;
            case R.id.tvTurnOutBankButton:
                handleNextIfNeed();
                break;
            case R.id.tvTurnOutBankCallUs:
                DeviceUtils.callPhone(getActivity(), Api.CUSTOMER_PHONE);
                break;
        }
    }

    /**
     * Checks the card number, the bank, the holder name and the verify code in that order, and
     * returns at the first failure. Only when all four pass does it read the activity's ids and
     * amount and call the presenter. Card number and name are trimmed, so input made only of
     * whitespace counts as empty.
     */
    private void handleNextIfNeed() {
        // bank card id check
        String bankCardId = mBankCardIdEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(bankCardId)) {
            ToastUtils.toastShort(R.string.turnout_bank_card_id_empty);
            return;
        }

        // bank name check
        if (mBankBean == null) {
            ToastUtils.toastShort(R.string.turnout_bank_name_empty);
            return;
        }

        // name check
        String name = mNameEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.toastShort(R.string.turnout_name_empty);
            return;
        }

        // verify code check
        String verifyCode = mVerifyCodeModule.getVerifyCode();
        // The code is read before it is validated, and on failure this method returns without
        // showing a toast of its own.
        if (!mVerifyCodeModule.isValidVerifyCode()) {
            return;
        }

        // start submit
        String orderId = ((TurnOutActivity) getActivity()).getOrderId();
        String recordId = ((TurnOutActivity) getActivity()).getTradeRecordId();
        double money = ((TurnOutActivity) getActivity()).getMoney();
        // Bank code and bank name both come from the same mBankBean, so they agree with the bank
        // name shown in the label.
        getPresenter().requestDepositToBank(orderId, recordId, money, bankCardId,
                mBankBean.getBankCode(), mBankBean.getBankName(), name, verifyCode);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected TurnOutBankPresenter createPresenter() {
        return new TurnOutBankPresenter();
    }

    public static TurnOutBankFragment newInstance() {
        return new TurnOutBankFragment();
    }
}
