/*
 * Lets a user set a new password either while logged in (modify) or after forgetting it (find),
 * using one layout whose title, button text and call-us row switch on the page type. The type
 * comes from the launch intent and survives recreation through the saved state. It picks both the
 * labels and what happens after success. A verify-code helper reads the phone from the phone
 * field. The commit button validates phone, code and passwords locally, then hands off to
 * PasswordPresenter, whose success callback either opens the main screen (find) or just closes the
 * page (modify).
 */
package com.lanlatra.droid.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.VerifyCodeModule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PasswordActivity extends BaseMVPActivity<PasswordPresenter> implements IPasswordUI {

    /**
     * Bundle key shared by launch, handleIntent and onSaveInstanceState for the page type.
     */
    private static final String KEY_TYPE = "keyType";

    public static final int TYPE_MODIFY_PASSWORD = 1;
    public static final int TYPE_FIND_PASSWORD = 2;

    /**
     * Marker used on int page-type parameters and on mType; it is discarded after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PasswordType {
    }

    @InjectView(R.id.etPasswordPhone)
    EditText mPhoneEditText;
    @InjectView(R.id.etPassword)
    EditText mPasswordEditText;
    @InjectView(R.id.etPasswordConfirm)
    EditText mPasswordConfirmEditText;
    @InjectView(R.id.tvPasswordTitle)
    TextView mTitleTextView;
    @InjectView(R.id.tvPasswordButton)
    TextView mNextView;
    @InjectView(R.id.llPasswordCallUs)
    View mCallUsView;


    private VerifyCodeModule mVerifyCodeModule;

    /**
     * Defaults to modify when neither the saved state nor the intent supplies a type.
     */
    private @PasswordType
    int mType = TYPE_MODIFY_PASSWORD;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Saved state is read first and the intent second, so whenever the intent carries extras
        // its type wins. Extras without the key fall back to modify.
        handleSavedInstanceState(savedInstanceState);
        handleIntent(getIntent());
        // Must follow both reads so the labels match the final type; it writes to the bound views.
        updateTypeInfo();
        if (mVerifyCodeModule == null) {
            // both page types request the same verify code type
            mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_FORGET_PASSWORD);
        }
        // Receives savedInstanceState so the helper can restore whatever it stored in
        // onSaveInstanceState.
        mVerifyCodeModule.init(savedInstanceState);
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                // Read on demand, so the helper always sees the current trimmed field text rather
                // than a value captured at setup.
                return mPhoneEditText.getText().toString().trim();
            }
        });
    }

    private void handleSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(KEY_TYPE, TYPE_MODIFY_PASSWORD);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mType = bundle.getInt(KEY_TYPE, TYPE_MODIFY_PASSWORD);
    }

    private void updateTypeInfo() {
        if (mType == TYPE_FIND_PASSWORD) {
            mTitleTextView.setText(R.string.password_find_title);
            mNextView.setText(R.string.password_find_commit);
            // The call-us row is shown only on the modify page.
            mCallUsView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setText(R.string.password_modify_title);
            mNextView.setText(R.string.password_modify_commit);
            mCallUsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the verify-code helper before the base teardown and drops the reference.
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
        // Stored so handleSavedInstanceState restores the page type after recreation.
        outState.putInt(KEY_TYPE, mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected PasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }


    @Override
    @OnClick({R.id.ivPasswordBack, R.id.tvPasswordCallUs, R.id.tvPasswordButton})
    public void onClick(View v) {
        // All three click targets arrive here through the injector and are told apart by view id;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.ivPasswordBack:
                finishActivity();
                break;
            case R.id.tvPasswordCallUs:
                DeviceUtils.callPhone(this, Api.CUSTOMER_PHONE);
                break;
            case R.id.tvPasswordButton:
                handleNextStep();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, invalid verify code (this
     * method shows no toast for it), empty password, password shorter than six characters, and
     * mismatch with the confirmation. Values are trimmed first, so " 12345 " counts as five
     * characters and is rejected, while "123456" passes.
     */
    private void handleNextStep() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.toastShort(R.string.register_phone_empty);
            return;
        }
        // The code is fetched before the validity check, so the same value is the one sent once
        // the check passes.
        String verify = mVerifyCodeModule.getVerifyCode();
        if (mVerifyCodeModule.isValidVerifyCode()) {
            String password = mPasswordEditText.getText().toString().trim();
            String passwordConfirm = mPasswordConfirmEditText.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(password)) {
                ToastUtils.toastShort(R.string.register_password_empty);
            } else if (password.length() < 6) {
                ToastUtils.toastShort(R.string.register_password_short);
            } else if (!password.equals(passwordConfirm)) {
                ToastUtils.toastShort(R.string.register_password_not_same);
            } else if (mType == TYPE_FIND_PASSWORD) {
                getPresenter().requestResetPassword(phone, verify, password, TYPE_FIND_PASSWORD);
            } else if (mType == TYPE_MODIFY_PASSWORD) {
                getPresenter().requestResetPassword(phone, verify, password, TYPE_MODIFY_PASSWORD);
            }
        }
    }

    /**
     * Puts the type under KEY_TYPE so handleIntent can read it in the new activity.
     */
    public static void launch(Activity activity, @PasswordType int type) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onResetPasswordSuccess() {
        // After finding a password, the main screen is opened before this page closes; after
        // modifying one, the page just closes.
        if (mType == TYPE_FIND_PASSWORD) {
            MainActivity.launch(this);
        }
        finishActivity();
    }
}
