/*
 * Drives the price section of the appointment screen: unit price entry, a choice among pre-pay,
 * post-pay and account-period payment, an optional fee, and a link to a route price detail. Each
 * edit to the unit price and each committed fee calls the activity's updatePrice, and the activity
 * can push the pre-pay amount back through updatePrice(float). The fee list is fetched once on
 * demand and then cached for later FeeDialog openings. The activity reads the inputs through the
 * getters, check validates the unit price and the account period, and onDestroy detaches the
 * watcher and cancels any pending fee request.
 */
package com.lanlatra.droid.order.appointment.modules;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.bean.FeeBean;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.order.appointment.AppointmentActivity;
import com.lanlatra.droid.order.routeplan.RoutePlanActivity;

import java.util.ArrayList;

import retrofit2.Call;

public class PriceModule extends BaseModule implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.etAppointmentPricePerT)
    EditText mUnitPriceEditText;
    @InjectView(R.id.cbAppointmentPrePay)
    CheckBox mPrePayCheckBox;
    @InjectView(R.id.tvAppointmentPrePayPercent)
    TextView mPrePayPercentTextView;
    @InjectView(R.id.tvAppointmentPrePayCount)
    TextView mPrePayCountTextView;
    @InjectView(R.id.cbAppointmentPostPay)
    CheckBox mPostPayCheckBox;
    @InjectView(R.id.cbAppointmentAccountPeriod)
    CheckBox mAccountPeriodCheckBox;
    @InjectView(R.id.llAppointmentAccountPeriod)
    View mAccountPeriodLayout;
    @InjectView(R.id.etAppointmentAccountPeriod)
    EditText mAccountPeriodEditText;
    @InjectView(R.id.tvAppointmentPriceFee)
    TextView mFeeTextView;
    /**
     * Null until the first successful fee request and reused afterwards; its beans keep the
     * dialog's checked flags between openings.
     */
    private ArrayList<FeeBean> mFeeList;
    /**
     * Last committed fee, 0 until the dialog is first committed.
     */
    private float mFeeCount;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires after every change, including clearing the field, so the activity recomputes
            // from the current getUnitPrice value.
            mActivity.updatePrice();
        }
    };

    /**
     * Kept so onDestroy can cancel a request still in flight; it is not cleared when the request
     * completes.
     */
    private Call<ResponseList<FeeBean>> mFeeCall = null;

    public PriceModule(AppointmentActivity activity, DataCreateAppointment appointment) {
        super(activity, appointment);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The account-period row is shown only for users flagged as account users, but its
        // checkbox stays in the exclusion group either way.
        if (mAppointment.isUserIsAcount()) {
            mAccountPeriodLayout.setVisibility(View.VISIBLE);
        } else {
            mAccountPeriodLayout.setVisibility(View.GONE);
        }

        mPrePayCheckBox.setOnCheckedChangeListener(this);
        mPostPayCheckBox.setOnCheckedChangeListener(this);
        mAccountPeriodCheckBox.setOnCheckedChangeListener(this);

        String percentFormat = App.getInstance().getString(R.string.appointment_pay_pre_tips);
        // A percent of 30 becomes "30%", which is then inserted into the tip format.
        String percent = AppConfigManager.getInstance().getUserOrderPercentInt() + "%";
        mPrePayPercentTextView.setText(String.format(percentFormat, percent));

        mUnitPriceEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onDestroy() {
        // Removes the listener and cancels the pending call before the base teardown runs;
        // cancelling a call that has already finished has no effect.
        if (mUnitPriceEditText != null) {
            mUnitPriceEditText.removeTextChangedListener(mTextWatcher);
        }

        if (mFeeCall != null) {
            mFeeCall.cancel();
            mFeeCall = null;
        }

        super.onDestroy();
    }


    @OnClick({R.id.tvAppointmentPriceDetail, R.id.tvAppointmentPriceFee})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAppointmentPriceDetail:
                RoutePlanActivity.launch(mActivity,
                        RoutePlanActivity.TYPE_PRICE,
                        mAppointment.getStartAddress(),
                        mAppointment.getStartLat(), mAppointment.getStartLon(),
                        mAppointment.getEndAddress(),
                        mAppointment.getEndLat(),
                        mAppointment.getEndLon());
                break;
            case R.id.tvAppointmentPriceFee:
                // Opens the dialog at once when the list is cached; otherwise it loads the list
                // first.
                requestFeeIfNeed();

                break;
            default:
                break;
        }
    }

    public void requestFeeIfNeed() {
        if (mFeeList != null) {
            showFeeDialog();
        } else {
            // A wait dialog covers the request and is hidden in both callbacks. A null body or
            // null data shows a failure toast and leaves mFeeList null, so the next click retries.
            mActivity.showWaitDialog(null);
            mFeeCall = ServiceFactory.getAppService().requestFeeList();
            mFeeCall.enqueue(new HttpCallback<ResponseList<FeeBean>>() {
                @Override
                public void onResponse(ResponseList<FeeBean> body) {
                    // Both callbacks do nothing when mActivity is null, including leaving the wait
                    // dialog unhidden.
                    if (mActivity != null) {
                        mActivity.hideWaitDialog();

                        if (body != null && body.getData() != null) {
                            mFeeList = body.getData();
                            showFeeDialog();
                        } else {
                            ToastUtils.toastShort(R.string.appointment_fee_request_failure);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (mActivity != null) {
                        mActivity.hideWaitDialog();
                        ToastUtils.toastShort(R.string.appointment_fee_request_failure);
                    }
                }
            });
        }

    }

    private void showFeeDialog() {
        // The dialog receives the cached list itself, so the selection made in it persists here.
        FeeDialog dialog = new FeeDialog(mActivity, mFeeList, new FeeDialog.Callback() {
            @Override
            public void onButtonClick(float fee) {
                // Stores the amount, shows it in the fee view and makes the activity recompute; a
                // cancelled dialog never reaches this code.
                mFeeCount = fee;
                String format = App.getInstance().getString(R.string.appointment_fee_rmb);
                mFeeTextView.setText(String.format(format, mFeeCount));
                mActivity.updatePrice();
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Makes the three boxes act like a radio group, where checking one unchecks the other two.
        // Those setChecked(false) calls re-enter this method with isChecked false and are ignored,
        // so there is no loop. Unchecking a box directly leaves none checked.
        if (isChecked) {
            if (buttonView == mPrePayCheckBox) {
                mPostPayCheckBox.setChecked(false);
                mAccountPeriodCheckBox.setChecked(false);
            } else if (buttonView == mPostPayCheckBox) {
                mPrePayCheckBox.setChecked(false);
                mAccountPeriodCheckBox.setChecked(false);
            } else if (buttonView == mAccountPeriodCheckBox) {
                mPrePayCheckBox.setChecked(false);
                mPostPayCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Only displays the amount; the caller computes it.
     */
    public void updatePrice(float prePayPrice) {
        String format = App.getInstance().getString(R.string.appointment_pay_pre_rmb);
        mPrePayCountTextView.setText(
                String.format(
                        format,
                        prePayPrice));
    }

    /**
     * Maps pre-pay to 1 and post-pay to 2. Any other state returns 3, including when no box is
     * checked.
     */
    public int getPayType() {
        if (mPrePayCheckBox.isChecked()) {
            return 1;
        } else if (mPostPayCheckBox.isChecked()) {
            return 2;
        } else {
            return 3;
        }
    }

    public int getAccountPeriodCount() {
        // Blank or non-integer text gives 0, e.g. "15" gives 15, while "1.5" gives 0.
        String input = mAccountPeriodEditText.getText().toString().trim();
        int count = 0;
        try {
            count = Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public float getUnitPrice() {
        // Blank or non-numeric text gives 0, so check treats 0 as missing input.
        String input = mUnitPriceEditText.getText().toString().trim();
        float count = 0;
        try {
            count = Float.parseFloat(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public float getFeeCount() {
        return mFeeCount;
    }

    /**
     * Returns false and shows a toast for the first rule that fails: first a unit price of exactly
     * 0, then, for pay type 3, an account period of 0. Negative values pass both tests, e.g. a
     * unit price of -5 is accepted.
     */
    public boolean check() {
        float unitPrice = getUnitPrice();
        if (unitPrice == 0) {
            ToastUtils.toastShort(R.string.appointment_check_price);
            return false;
        }

        int payType = getPayType();
        if (payType == 3) {
            int count = getAccountPeriodCount();
            if (count == 0) {
                ToastUtils.toastShort(R.string.appointment_check_account_period);
                return false;
            }
        }

        return true;
    }
}
