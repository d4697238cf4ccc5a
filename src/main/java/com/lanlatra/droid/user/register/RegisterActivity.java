/*
 * Registration screen. It collects a phone number, an SMS verify code handled by VerifyCodeModule,
 * a password entered twice and agreement consent. When every local check passes, it asks in a
 * dialog whether to register as a person or a company and hands the data to RegisterPresenter. On
 * success the presenter calls back, and the activity opens the matching auth screen and finishes.
 * Both the back button and the hardware back key return to login and close this screen.
 */
package com.lanlatra.droid.user.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.VerifyCodeModule;
import com.lanlatra.droid.user.auth.company.CompanyAuthActivity;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;
import com.lanlatra.droid.web.WebViewActivity;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements IRegisterUI {

    private static final String KEY_PHONE = "keyPhone";

    @InjectView(R.id.etRegisterPhone)
    EditText mPhoneEditText;
    @InjectView(R.id.etRegisterPassword)
    EditText mPasswordEditText;
    @InjectView(R.id.etRegisterPasswordConfirm)
    EditText mPasswordConfirmEditText;

    @InjectView(R.id.tvRegisterTitle)
    TextView mTitleTextView;
    @InjectView(R.id.tvRegisterButton)
    TextView mNextView;
    @InjectView(R.id.cbRegisterProtocol)
    CheckBox mProtocolCheckbox;
    @InjectView(R.id.tvRegisterProtocol)
    TextView mProtocolTextView;

    private VerifyCodeModule mVerifyCodeModule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The module is created only if it does not exist yet. init gets the saved bundle so state
        // written by onSaveInstanceState can be restored.
        if (mVerifyCodeModule == null) {
            mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_REGISTER);
        }
        mVerifyCodeModule.init(savedInstanceState);
        // The provider reads the field each time the module asks, so the module always sees the
        // current trimmed phone text.
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                return mPhoneEditText.getText().toString().trim();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The module is released before the base class tears down. Nulling it also makes a later
        // onSaveInstanceState skip it.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the module write its own state into the bundle that init reads back after
        // recreation.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({
            R.id.ivRegisterBack, // 返回按钮
            R.id.tvRegisterButton, // 下一步
            R.id.tvRegisterProtocol // 服务协议
    })
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The injector routes the same three ids here.
        switch (v.getId()) {
            case R.id.ivRegisterBack:
                // Behaves like the hardware back key in onKeyDown: it returns to login and closes
                // this screen.
                MainActivity.retryLogin(this);
                finishActivity();
                break;
            case R.id.tvRegisterButton:
                handleNextStep();
                break;
            case R.id.tvRegisterProtocol:
                // The page title comes from the application's resources and is shown in a web view
                // screen.
                String title = App.getInstance().getString(R.string.register_protocol);
                WebViewActivity.launch(this, title, "http://app.example/u/help/register");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and stops. If the
     * verify code check fails, no toast is shown here. Passwords are trimmed first, so "abc12" is
     * rejected as too short at 5 characters, while " abcdef " passes at 6.
     */
    private void handleNextStep() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.toastShort(R.string.register_phone_empty);
        } else if (mVerifyCodeModule.isValidVerifyCode()) {
            String password = mPasswordEditText.getText().toString().trim();
            String passwordConfirm = mPasswordConfirmEditText.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(password)) {
                ToastUtils.toastShort(R.string.register_password_empty);
            } else if (password.length() < 6) {
                ToastUtils.toastShort(R.string.register_password_short);
            } else if (!password.equals(passwordConfirm)) {
                ToastUtils.toastShort(R.string.register_password_not_same);
            } else if (!mProtocolCheckbox.isChecked()) {
                ToastUtils.toastShort(R.string.register_protocol_is_not_checked);
            } else {
                // The verify code is taken from the module, not from a field in this activity.
                showSelectDialog(phone, password, mVerifyCodeModule.getVerifyCode());
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick an account kind or use its close
     * button. Company maps to isUser false and personal to isUser true.
     */
    private void showSelectDialog(final String phone, final String password, final String verifyCode) {
        RegisterSelectDialog dialog = new RegisterSelectDialog(this);
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new RegisterSelectDialog.OnButtonClickListener() {
            @Override
            public void onCompanyButtonClick(RegisterSelectDialog dialog, View view) {
                getPresenter().register(phone, password, verifyCode, false);
            }

            @Override
            public void onPersonalButtonClick(RegisterSelectDialog dialog, View view) {
                getPresenter().register(phone, password, verifyCode, true);
            }
        });
        dialog.show();
    }

    /**
     * Starts the screen with no extras. All input is entered on the screen itself.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUserRegisterSuccess() {
        // Finishing here keeps the back key on the auth screen from returning to registration.
        PersonAuthActivity.launch(this, PersonAuthActivity.TYPE_REGISTER);
        finishActivity();
    }

    @Override
    public void onCompanyRegisterSuccess() {
        // Same as the person path, but opens the company auth screen.
        CompanyAuthActivity.launch(this, CompanyAuthActivity.TYPE_REGISTER);
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the back key is consumed and returns true. Every other key goes to the base
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.retryLogin(this);
            finishActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
