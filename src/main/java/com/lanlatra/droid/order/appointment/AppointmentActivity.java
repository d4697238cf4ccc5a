/*
 * Lets a customer complete an appointment order. On creation it reads the appointment passed in by
 * launch, sets up the deliver and price modules and the prepay manager, and starts a location
 * request. Every edit of the goods count reruns updatePrice, which stores the weight, the
 * prepayment and the total that tryCommitOrder later sends. Submitting validates the inputs and
 * module state, then hands all values to AppointmentPresenter, which calls back showPayPopupWindow
 * when payment is needed. The comment text comes back from a separate screen through
 * onActivityResult and is kept across recreation in the saved-instance bundle.
 */
package com.lanlatra.droid.order.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.order.appointment.comment.AppointmentCommentActivity;
import com.lanlatra.droid.order.appointment.modules.DeliverModule;
import com.lanlatra.droid.order.appointment.modules.PriceModule;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.pay.PrePayManager;

/**
 * 订单预约页面
 */
public class AppointmentActivity extends BaseMVPActivity<AppointmentPresenter> implements IAppointmentUI {

    private static final String KEY_APPOINTMENT = "keyAppointment";
    private static final String KEY_COMMENT = "keyComment";
    public static final int REQUEST_INPUT_COMMENT = 1;

    /**
     * The appointment travels as a Serializable extra under KEY_APPOINTMENT, which onCreateExecute
     * requires; without it the screen closes at once.
     */
    public static void launch(Activity activity, DataCreateAppointment bean) {
        Intent intent = new Intent(activity, AppointmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_APPOINTMENT, bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @InjectView(R.id.llAppointmentRoot)
    View mRootView;
    @InjectView(R.id.etAppointmentGoodsType)
    EditText mGoodsTypeEditText;
    @InjectView(R.id.etAppointmentGoodsCount)
    EditText mGoodsCountEditText;
    @InjectView(R.id.etAppointmentReceivePerson)
    EditText mReceiverPersonEditText;
    @InjectView(R.id.etAppointmentReceivePhone)
    EditText mReceiverPhoneEditText;

    @InjectView(R.id.tvAppointmentTotalPrice)
    TextView mTotalTextView;
    @InjectView(R.id.tvAppointmentOrderCommentContent)
    TextView mCommentContentTextView;

    /**
     * Replaced only from the saved bundle or from the comment screen's result, and sent as the
     * order's notes.
     */
    private String mComment = "";

    private DataCreateAppointment mAppointment;
    private DeliverModule mDeliverModule;
    private PriceModule mPriceModule;
    private PrePayManager mPayManager;
    /**
     * Weight, prepayment and total are written only by updatePrice and read by tryCommitOrder, so
     * a submit sends whatever the last count edit produced.
     */
    private float mWeight;
    private float mPrePayPrice;
    private float mTotalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The comment is restored first, whether or not the intent check below then closes the
        // screen.
        if (savedInstanceState != null) {
            mComment = savedInstanceState.getString(KEY_COMMENT);
            mCommentContentTextView.setText(mComment);
        }
        // Missing extras and a missing appointment both end the screen, because every module
        // created below is built from the appointment.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        mAppointment = (DataCreateAppointment) getIntent().getExtras().getSerializable(KEY_APPOINTMENT);
        if (mAppointment == null) {
            finishActivity();
            return;
        }
        // Requested up front because updatePrice reads the prepay percentage from
        // AppConfigManager.
        AppConfigManager.getInstance().requestAppConfig();
        mDeliverModule = new DeliverModule(this, mAppointment);
        mDeliverModule.onCreate();
        mPriceModule = new PriceModule(this, mAppointment);
        mPriceModule.onCreate();
        mPayManager = new PrePayManager(this, PrePayManager.FROM_APPOINTMENT);
        mPayManager.onCreate();
        // Requested now so a fix may exist by submit time; tryCommitOrder sends 0,0 when there is
        // none.
        LocationManager.getInstance().requestLocation();
        // mTextWatcher is a field initialised at construction, so it is already set here although
        // it is declared further down.
        mGoodsCountEditText.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updatePrice();
        }
    };

    /**
     * Blank or unparsable count text gives weight 0. The prepayment is weight × unit price ×
     * percentage, cut to whole cents by scaling by 100, casting to int and dividing back: weight
     * 1.333, unit price 10 and percentage 0.5 give 666.5, then 666, then 6.66. The total is unit
     * price × weight plus the price module's fee, e.g. 1.333 × 10 + 5 = 18.33, and is shown
     * through the total-money format string.
     */
    public void updatePrice() {
        String weightString = mGoodsCountEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(weightString)) {
            mWeight = 0;
        } else {
            try {
                mWeight = Float.parseFloat(weightString);
            } catch (Exception e) {
                mWeight = 0;
                e.printStackTrace();
            }
        }
        //先算预付款
        float prePayPercent = AppConfigManager.getInstance().getUserOrderPercent();
        float unitPrice = mPriceModule.getUnitPrice();
        //这里做的是向下取整，所以先乘以百，点后面的数值直接被去掉了
        mPrePayPrice = (int) (mWeight * 100 * unitPrice * prePayPercent) / 100f;
        //先把预付款设置到支付信息中
        mPriceModule.updatePrice(mPrePayPrice);
        //总价 = 单价 × 重量 + 费用
        String formatString = App.getInstance().getString(R.string.appointment_pay_total_money);
        mTotalPrice = (100 * unitPrice * mWeight) / 100 + mPriceModule.getFeeCount();
        mTotalTextView.setText(String.format(formatString, mTotalPrice));
    }

    @Override
    protected void onDestroy() {
        // Each release is null-checked because onCreateExecute can return before the modules
        // exist; the fields are nulled after release.
        if (mGoodsCountEditText != null) {
            mGoodsCountEditText.removeTextChangedListener(mTextWatcher);
        }
        if (mDeliverModule != null) {
            mDeliverModule.onDestroy();
            mDeliverModule = null;
        }
        if (mPriceModule != null) {
            mPriceModule.onDestroy();
            mPriceModule = null;
        }
        if (mPayManager != null) {
            mPayManager.onDestroy();
            mPayManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved here and read back at the top of onCreateExecute so the comment survives
        // recreation.
        outState.putString(KEY_COMMENT, mComment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivAppointmentBack, R.id.rlAppointmentComment, R.id.tvAppointmentButton})
    public void onClick(View view) {
        // The three ids match those bound in the view injector; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.ivAppointmentBack:
                finishActivity();
                break;
            case R.id.rlAppointmentComment:
                // The current comment is passed so the comment screen can show it; its result
                // returns to onActivityResult under REQUEST_INPUT_COMMENT.
                AppointmentCommentActivity.launch(this, REQUEST_INPUT_COMMENT, mComment);
                break;
            case R.id.tvAppointmentButton:
                tryCommitOrder();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: deliver
     * module, goods type, weight, receiver name, receiver phone (present, then mobile format),
     * unit price against the platform price, then the price module.
     */
    private void tryCommitOrder() {
        if (!mDeliverModule.check()) {
            return;
        }
        //货品类别
        String goodsType = mGoodsTypeEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(goodsType)) {
            ToastUtils.toastShort(R.string.appointment_check_goods_type);
            return;
        }
        //货物重量
        if (mWeight == 0) {
            ToastUtils.toastShort(R.string.appointment_check_goods_count);
            return;
        }
        //收货人
        String receiverPerson = mReceiverPersonEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(receiverPerson)) {
            ToastUtils.toastShort(R.string.appointment_check_receiver_person);
            return;
        }
        //收货人电话
        String receiverPhone = mReceiverPhoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(receiverPhone)) {
            ToastUtils.toastShort(R.string.appointment_check_receiver_phone);
            return;
        } else if (!StringUtils.isMobile(receiverPhone)) {
            ToastUtils.toastShort(R.string.appointment_check_receiver_phone_invalid);
            return;
        }
        //单价
        float unitPrice = mPriceModule.getUnitPrice();
        //平台指导价
        int platformPrice = mDeliverModule.getPlatformPrice();
        // Rejects a unit price under a tenth of the platform guide price, e.g. 40 against 500
        // gives 0.08; a platform price of 0 skips the ratio entirely.
        if (platformPrice != 0 && (unitPrice / platformPrice) < 0.1f) {
            ToastUtils.toastShort(R.string.appointment_check_price_too_little);
            return;
        }
        //付款金额
        if (!mPriceModule.check()) {
            return;
        }
        //获取当前位置
        BDLocation location = LocationManager.getInstance().getLocation();
        double lng = 0;
        double lat = 0;
        if (location != null) {
            lng = location.getLongitude();
            lat = location.getLatitude();
        }

        String order_id = mAppointment.getId(); //订单编号
        String vehicle_type = mAppointment.getVehicleType(); //车型大类
        float distance = mDeliverModule.getDistanceKM(); //距离，单位：公里
        String from_name = mDeliverModule.getDeliverPerson(); //发货人
        String from_tel = mDeliverModule.getDeliverPhone(); //发货人电话
        String to_name = receiverPerson; //收货人
        String to_tel = receiverPhone; //收货人电话
        long to_date = mDeliverModule.getReachSecond(); //预计到达时间（秒）
        long expect_to_date = mDeliverModule.getPlanSeconds(); //预计上车时间
        float cargo_weight = mWeight; //货物重量
        String cargo_medium = goodsType; //货物类别
        int settlement = mPriceModule.getPayType(); //结算方式，1：预付
        float unit_amount_ton = mPriceModule.getUnitPrice(); //运费单价
        float urgent_amount = mPriceModule.getFeeCount(); //急时费
        float prepay_amount = mPrePayPrice; //运费预付款
        // The prepayment is sent only when settlement is 1; any other settlement sends 0 even if
        // updatePrice computed a value.
        if (settlement != 1) {
            prepay_amount = 0f;
        }
        float order_amount = mTotalPrice; //总运费
        float rebate_amount = 0f;
        int charge_month = mPriceModule.getAccountPeriodCount(); //月结账期
        String notes = mComment; //备注
        String reference_price = mDeliverModule.getPlatformPriceText(); //指导价
        String tradeNo = mAppointment.getTradeNo(); //交易流水号
        // Arguments must stay in the presenter's parameter order; many neighbouring parameters
        // share a type, so a swap would still compile.
        getPresenter().requestCommitOrder(lng, lat, order_id, vehicle_type, distance, from_name, from_tel, to_name, to_tel, to_date, expect_to_date,
                cargo_weight, cargo_medium, settlement, unit_amount_ton, urgent_amount, prepay_amount, order_amount, rebate_amount, charge_month, notes, reference_price, tradeNo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The comment arrives under KEY_COMMENT; a cancelled result or missing data keeps the
        // current comment, and other request codes go to the base class.
        if (requestCode == REQUEST_INPUT_COMMENT) {
            if (resultCode == RESULT_OK && data != null) {
                mComment = data.getStringExtra(KEY_COMMENT);
                if (mCommentContentTextView != null) {
                    mCommentContentTextView.setText(mComment);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showPayPopupWindow(OrderBean data) {
        //预先设置一下支付类型
        if (mPayManager != null) {
            //预付：有急时费与无急时费区分
            if (data.getSettlement() == OrderBean.PAY_TYPE_PRE) {
                if (data.getUrgentAmount() > 0) {
                    mPayManager.setPayFrom(9);
                } else {
                    mPayManager.setPayFrom(8);
                }
            } else {
                mPayManager.setPayFrom(6);
            }
            mPayManager.showPayPopupWindow(data, mRootView);
        }
    }
}
