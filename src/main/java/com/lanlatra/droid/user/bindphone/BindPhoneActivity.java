/*
 * Lets a user identified by a third-party platform attach a phone number and password to the
 * account. The platform name, open id and access token arrive as intent extras written by launch,
 * and the screen closes at once if any of them is missing or empty. A VerifyCodeModule handles the
 * verification code; it reads the phone from the input field through a PhoneProvider and saves its
 * state along with the activity. handleNextStep validates the inputs and passes them, with the
 * platform data, to BindPhonePresenter. Its success callback returns to MainActivity with the task
 * cleared.
 */
package com.lanlatra.droid.user.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.VerifyCodeModule;

public class BindPhoneActivity extends BaseMVPActivity<BindPhonePresenter> implements IBindPhoneUI {

    /**
     * Extra keys shared by launch, which writes them, and onCreateExecute, which reads them back.
     */
    private static final String KEY_PLATFORM = "keyPlatform";
    private static final String KEY_OPEN_ID = "keyOpenId";
    private static final String KEY_ACCESS_TOKEN = "keyAccessToken";

    @InjectView(R.id.etBindPhonePhone)
    EditText mPhoneEditText;
    @InjectView(R.id.etBindPhonePassword)
    EditText mPasswordEditText;
    @InjectView(R.id.etBindPhonePasswordConfirm)
    EditText mPasswordConfirmEditText;

    /**
     * Read from the extras in onCreateExecute and passed unchanged to the bind request; the screen
     * finishes if any of the three is null or empty.
     */
    private String mPlatform;
    private String mOpenId;
    private String mAccessToken;
    /**
     * Stays null when the extras were invalid, which is why onDestroy and onSaveInstanceState
     * check it before use.
     */
    private VerifyCodeModule mVerifyCodeModule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without extras there is no third-party identity to bind, so the screen finishes before
        // any verification setup.
        if (intent == null || intent.getExtras() == null) {
            finishActivity();
        } else {
            Bundle bundle = getIntent().getExtras();
            mPlatform = bundle.getString(KEY_PLATFORM);
            mOpenId = bundle.getString(KEY_OPEN_ID);
            mAccessToken = bundle.getString(KEY_ACCESS_TOKEN);
            if (StringUtils.isNullOrEmpty(mPlatform) || StringUtils.isNullOrEmpty(mOpenId) ||
                    StringUtils.isNullOrEmpty(mAccessToken)) {
                //third party information is invalid
                finishActivity();
            } else {
                mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_BIND_PHONE);
                // init receives the saved bundle, the same bundle that onSaveInstanceState hands
                // to the module when state is saved.
                mVerifyCodeModule.init(savedInstanceState);
                mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
                    @Override
                    public String getPhone() {
                        // Evaluated each time the module asks, so it sees the current input,
                        // trimmed of surrounding spaces.
                        return mPhoneEditText.getText().toString().trim();
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the module before the base teardown and drops the reference.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivBindPhoneBack, R.id.tvBindPhoneButton})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBindPhoneBack:
                finishActivity();
                break;
            case R.id.tvBindPhoneButton:
                handleNextStep();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: an empty phone
     * first, then the module's code check, then an empty password, a password shorter than 6
     * characters, and a confirmation that differs. For example, a trimmed five-character password
     * is rejected even when both fields match. This method shows nothing when the code check
     * fails.
     */
    private void handleNextStep() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.toastShort(R.string.register_phone_empty);
        } else {
            String verify = mVerifyCodeModule.getVerifyCode();
            if (mVerifyCodeModule.isValidVerifyCode()) {
                // Both passwords are trimmed before the length and equality checks, so leading or
                // trailing spaces do not count.
                String password = mPasswordEditText.getText().toString().trim();
                String passwordConfirm = mPasswordConfirmEditText.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(password)) {
                    ToastUtils.toastShort(R.string.register_password_empty);
                } else if (password.length() < 6) {
                    ToastUtils.toastShort(R.string.register_password_short);
                } else if (!password.equals(passwordConfirm)) {
                    ToastUtils.toastShort(R.string.register_password_not_same);
                } else {
                    getPresenter().requestBindPhone(phone, password, verify, mPlatform, mOpenId, mAccessToken);
                }
            }
        }
    }

    public static void launch(Activity activity, String platform, String openId, String accessToken) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PLATFORM, platform);
        bundle.putString(KEY_OPEN_ID, openId);
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onBindPhoneSuccess() {
        // Returns to the main screen with the task cleared, then finishes this one.
        MainActivity.backMainClearTask(this);
        finishActivity();
    }
}
