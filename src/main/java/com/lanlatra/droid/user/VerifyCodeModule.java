/*
 * Drives an SMS verification-code button and its input. A click asks the PhoneProvider for a
 * number, checks it, disables the button and sends it with this module's type through the user
 * service. On success a main-looper Handler ticks a 60-second countdown on the button text; on
 * failure the button is re-enabled. The host must call init before requests so the handler exists,
 * and onDestroy to stop the countdown and cancel the pending call.
 */
package com.lanlatra.droid.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.network.NetworkUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;

/**
 * <p>验证码逻辑模块</p>
 *
 */
public class VerifyCodeModule implements View.OnClickListener {

    /** 默认时间间隔1000ms */
    private static final int COUNT_DOWN_INTERVAL = 1000;

    /** 默认倒计时长60秒 */
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Source-retained marker that lets lint check the constructors' type argument against the six
     * constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_REGISTER, TYPE_FORGET_PASSWORD, TYPE_BIND_PHONE, TYPE_DEPOSIT_TURNOUT, TYPE_ACCOUNT_TURNOUT, TYPE_CHANGE_PHONE})
    public @interface VerifyCodeType{}

    /**
     * Each value is passed unchanged as the second argument of requestVerifyCode.
     */
    public static final int TYPE_REGISTER = 1;

    public static final int TYPE_FORGET_PASSWORD = 2;

    public static final int TYPE_BIND_PHONE = 3;

    public static final int TYPE_DEPOSIT_TURNOUT = 4;

    public static final int TYPE_ACCOUNT_TURNOUT = 5;

    public static final int TYPE_CHANGE_PHONE = 6;

    @InjectView(R.id.tvVerifyCodeGet)
    TextView mVerifyGetView;

    @InjectView(R.id.etVerifyCode)
    EditText mVerifyCodeEditText;

    /** 倒计时 */
    private int mCountDownSeconds = COUNT_DOWN_SECONDS;

    /**
     * Created in init and nulled in onDestroy; the countdown task checks it, so a tick that
     * arrives after destroy stops instead of rescheduling.
     */
    private Handler mHandler = null;

    /**
     * Runs once per second. From a start of 60 it shows 59, 58 … 1 on successive ticks, then on
     * the tick that finds 1 it resets the counter to 60 and restores the button, about 60 seconds
     * after the start.
     */
    private Runnable mCountDownTask = new Runnable() {

        @Override
        public void run() {
            if (mHandler == null){
                return;
            }
            if (mCountDownSeconds <= 1) {
                mCountDownSeconds = COUNT_DOWN_SECONDS;
                onVerifyCountDownCompleted();
            } else {
                onVerifyCountDown(--mCountDownSeconds);
                mHandler.postDelayed(mCountDownTask, COUNT_DOWN_INTERVAL);
            }
        }
    };
    /**
     * 验证码倒计时文案格式化
     */
    private String mVerifySecondFormatter;

    /** 手机号的提供者 */
    private PhoneProvider mProvider;

    private int mType;

    /**
     * Only the most recent request is kept, and that is the one onDestroy cancels.
     */
    private Call<BaseResponse> mCall = null;

    /**
     * Checked in the callbacks so that responses arriving after the activity starts finishing
     * change no views.
     */
    private Activity mActivity;

    /**
     * <p>手机号提供者</p>
     *
     */
    public interface PhoneProvider{

        /**
         * <p>提供手机号字符串</p>
         *
         * @return - 字符串手机号
         */
        String getPhone();
    }

    /**
     * Looks up the injected views in the whole activity; the next constructor searches only under
     * rootView, for layouts where the views sit in a sub-tree.
     */
    public VerifyCodeModule(@NonNull Activity activity, @VerifyCodeType int type) {
        mActivity = activity;
        mType = type;
        ButterKnife.inject(this, activity);
    }

    public VerifyCodeModule(@NonNull Activity activity, @NonNull View rootView, @VerifyCodeType int type){
        mActivity = activity;
        mType = type;
        ButterKnife.inject(this, rootView);
    }
    /**
     * The Handler is bound to the main looper so countdown ticks update views on the UI thread;
     * savedInstanceState is not read.
     */
    public void init(Bundle savedInstanceState) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removing all callbacks drops a pending countdown tick, and nulling the handler keeps
     * countDownUI from posting again.
     */
    public void onDestroy() {
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCall != null){
            mCall.cancel();
            mCall = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    @OnClick(R.id.tvVerifyCodeGet)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvVerifyCodeGet:
                if (mProvider != null){
                    sendVerifyCode(mProvider.getPhone());
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p>验证码请求失败</p>
     */
    private void onRequestVerifyCodeFailed(){
        if (mVerifyGetView != null){
            mVerifyGetView.setEnabled(true);
        }
    }

    /**
     * <p>验证码请求开始</p>
     */
    private void onRequestVerifyCodeStart(){
        if (mVerifyGetView != null){
            mVerifyGetView.setEnabled(false);
        }
    }

    /**
     * <p>验证码倒计时结束</p>
     */
    private void onVerifyCountDownCompleted(){
        if (mVerifyGetView != null){
            mVerifyGetView.setText(R.string.verify_code_get_again);
            mVerifyGetView.setEnabled(true);
        }
    }

    /**
     * <p>验证码倒计时</p>
     *
     * @param second - 剩余秒数
     */
    private void onVerifyCountDown(int second){
        // Makes sure the button is unclickable while seconds remain.
        if (mVerifyGetView.isEnabled()){
            mVerifyGetView.setEnabled(false);
        }
        // The format string is read once and cached; it receives the remaining seconds as its
        // argument.
        if (mVerifySecondFormatter == null){
            mVerifySecondFormatter = App.getInstance().getString(R.string.verify_code_second);
        }
        mVerifyGetView.setText(String.format(mVerifySecondFormatter, second));
    }

    /**
     * <p>开启视图对倒计时的响应</p>
     */
    private void countDownUI() {
        // Restarts from 60 and schedules the first tick one second later; with no handler (init
        // not called, or after onDestroy) nothing is scheduled.
        if (mHandler != null){
            mCountDownSeconds = COUNT_DOWN_SECONDS;
            mHandler.postDelayed(mCountDownTask, COUNT_DOWN_INTERVAL);
        }
    }

    /**
     * <p>发送验证码前检测</p>
     *
     * @param phone - 手机号
     *
     * @return - true:发送, false:不发送
     */
    private boolean canSendCode(String phone){
        // Checks run in the order empty, phone format, network; the first failing check shows its
        // toast and the rest are skipped.
        boolean sendable = false;
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.toastShort(R.string.register_phone_empty);
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.toastShort(R.string.register_invalid_phone);
        } else if (!NetworkUtils.isConnected(App.getInstance().getContext())) {
            ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
        } else {
            sendable = true;
        }
        return sendable;
    }

    /**
     * <p>发送验证码</p>
     *
     * @param phone 电话号码
     */
    public void sendVerifyCode(String phone){
        // Disabling the button first keeps further taps from starting another request while this
        // one is pending.
        if (canSendCode(phone)){
            onRequestVerifyCodeStart();
            mCall =
                    ServiceFactory.getUserService().requestVerifyCode(phone, mType);
            mCall.enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    // Skips all UI work once the host activity is finishing.
                    if (mActivity == null || mActivity.isFinishing()){
                        return;
                    }
                    // A null body and a response flagged unsuccessful both re-enable the button;
                    // only the second shows the server's own message.
                    if (response == null) {
                        onRequestVerifyCodeFailed();
                        ToastUtils.toastShort(R.string.verify_code_failed);
                    } else if (!response.isRequestSuccess()) {
                        onRequestVerifyCodeFailed();
                        ToastUtils.toastShort(response.getMessage());
                    } else {
                        // The countdown starts only after the server accepts the request.
                        countDownUI();
                        ToastUtils.toastShort(R.string.verify_code_success);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (mActivity == null || mActivity.isFinishing()){
                        return;
                    }
                    onRequestVerifyCodeFailed();
                    // Shows the no-network text when connectivity is gone at failure time, and the
                    // generic failure text otherwise.
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        ToastUtils.toastShort(R.string.verify_code_failed);
                    } else {
                        ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                    }
                }
            });
        }
    }

    /**
     * @return - 获取验证码
     */
    public String getVerifyCode(){
        // Trims surrounding whitespace, so " 1234 " yields "1234"; the input view must have been
        // injected.
        return mVerifyCodeEditText.getText().toString().trim();
    }

    /**
     * Shows a toast and returns false when the trimmed code is empty, so input made only of
     * whitespace counts as empty.
     */
    public boolean isValidVerifyCode(){
        String verityCode = getVerifyCode();
        if (StringUtils.isNullOrEmpty(verityCode)) {
            ToastUtils.toastShort(R.string.verify_code_empty);
            return false;
        }
        return true;
    }

    /**
     * <p>设置手机号提供者</p>
     *
     * @param provider - 提供者
     */
    public void setPhoneProvider(PhoneProvider provider) {
        // Without a provider, clicks on the get-code view are ignored; sendVerifyCode can still be
        // called directly.
        mProvider = provider;
    }
}
