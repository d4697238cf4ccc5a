/*
 * Changes the logged-in user's mobile number. The caller passes the current number, the user
 * enters a new one and a verify code, and PhonePresenter sends the change. The activity must be
 * started through launch, because without an old number in the extras it closes itself at
 * creation. On success it returns RESULT_OK to the caller, and both the back key and the back
 * arrow close it through finishActivity.
 */
package com.lanlatra.droid.user.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.user.VerifyCodeModule;

public class PhoneActivity extends BaseMVPActivity<PhonePresenter> implements IPhoneUI {

    private static final String KEY_OLD_MOBILE = "keyOldMobile";
    @InjectView(R.id.etPhone)
    EditText mPhoneEditText;

    private VerifyCodeModule mVerifyCodeModule;
    private String mOldMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both exits happen before the verify-code helper is built, so the helper stays null on
        // these paths; the null checks in onSaveInstanceState and onDestroy cover that case.
        if (intent == null || intent.getExtras() == null) {
            finishActivity();
            return;
        }
        // The old number is not written in onSaveInstanceState; after recreation it is read again
        // from the same intent.
        mOldMobile = getIntent().getStringExtra(KEY_OLD_MOBILE);
        if (StringUtils.isNullOrEmpty(mOldMobile)) {
            finishActivity();
            return;
        }
        if (mVerifyCodeModule == null) {
            // Uses the bind-phone code type, unlike the password screen.
            mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_BIND_PHONE);
        }
        mVerifyCodeModule.init(savedInstanceState);
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                // Read on demand, so the helper gets the current trimmed field text.
                return mPhoneEditText.getText().toString().trim();
            }
        });
    }

    @Override
    protected void onDestroy() {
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
    protected PhonePresenter createPresenter() {
        return new PhonePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivPhoneBack, R.id.tvPhoneButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhoneBack:
                finishActivity();
                break;
            case R.id.tvPhoneButton:
                handleNextStep();
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing when the phone is empty (shown as a toast) or the verify code is invalid (this
     * method shows no toast). Otherwise the old number from the intent goes along with the new
     * number and the code.
     */
    private void handleNextStep() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.toastShort(R.string.register_phone_empty);
            return;
        }
        String verify = mVerifyCodeModule.getVerifyCode();
        if (mVerifyCodeModule.isValidVerifyCode()) {
            getPresenter().requestChangePhone(mOldMobile, phone, verify);
        }
    }

    public static void launch(Activity activity, String oldMobile, int requestCode) {
        Intent intent = new Intent(activity, PhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLD_MOBILE, oldMobile);
        intent.putExtras(bundle);
        // Started for a result, so the caller learns of a successful change through its
        // requestCode and RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onChangePhoneSuccess() {
        Intent intent = getIntent();
        // Returns the launch intent itself as result data, so its extras still hold the old
        // number.
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is consumed here and handled like the back arrow; other keys go to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
