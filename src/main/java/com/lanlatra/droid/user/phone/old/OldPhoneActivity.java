/*
 * Shows the user's current mobile number and asks for a verification code for it. When the
 * presenter accepts the code, the page opens PhoneActivity for a result and closes itself once
 * that result is RESULT_OK. onCreateExecute reads the number from UserManager and sets up a
 * VerifyCodeModule, which gets the number through a PhoneProvider callback. The confirm click
 * first checks the code with the module, then hands the phone, code and type to OldPhonePresenter.
 * The presenter answers through onVerifyCodeCheckSuccess from IOldPhoneUI.
 */
package com.lanlatra.droid.user.phone.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.truckmaster.customer.R;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;
import com.lanlatra.droid.user.phone.PhoneActivity;

/**
 * 更换手机号第一步：用验证码验证当前绑定的手机号，通过后进入 PhoneActivity 填写新手机号。
 */
public class OldPhoneActivity extends BaseMVPActivity<OldPhonePresenter> implements IOldPhoneUI {

    /**
     * Ties PhoneActivity's result back to onActivityResult; only this code together with RESULT_OK
     * closes the page.
     */
    private static final int REQUEST_CHANGE_PHONE = 1;

    @InjectView(R.id.tvOldPhone)
    TextView mPhoneTextView;

    /**
     * Created in onCreateExecute, then released and nulled in onDestroy; onClick dereferences it
     * without a check.
     */
    private VerifyCodeModule mVerifyCodeModule;
    private String mPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_phone;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Read once on create, so both the code request and the presenter check use the number
        // shown on screen.
        mPhone = UserManager.getInstance().getUser().getMobile();
        mPhoneTextView.setText(mPhone);
        mVerifyCodeModule = new VerifyCodeModule(this, VerifyCodeModule.TYPE_CHANGE_PHONE);
        mVerifyCodeModule.init(savedInstanceState);
        // The provider reads the mPhone field each time it is called rather than keeping a copy.
        mVerifyCodeModule.setPhoneProvider(new VerifyCodeModule.PhoneProvider() {
            @Override
            public String getPhone() {
                return mPhone;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy that runs before onCreateExecute built the module, or
        // a second call.
        if (mVerifyCodeModule != null) {
            mVerifyCodeModule.onDestroy();
            mVerifyCodeModule = null;
        }
        super.onDestroy();
    }

    @Override
    protected OldPhonePresenter createPresenter() {
        return new OldPhonePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivOldPhoneBack, R.id.tvOldPhoneButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOldPhoneBack:
                finishActivity();
                break;
            case R.id.tvOldPhoneButton:
                // Nothing is sent while the module reports the code as invalid; the type goes as
                // its decimal string, the same TYPE_CHANGE_PHONE used to set up the module.
                if (mVerifyCodeModule.isValidVerifyCode()) {
                    getPresenter().checkVerifyCode(mPhone, mVerifyCodeModule.getVerifyCode(),
                            String.valueOf(VerifyCodeModule.TYPE_CHANGE_PHONE));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVerifyCodeCheckSuccess(String phone) {
        // Forwards the phone the presenter reports back, not mPhone.
        PhoneActivity.launch(this, phone, REQUEST_CHANGE_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新手机号已换好，回到打开本页的界面
        if (requestCode == REQUEST_CHANGE_PHONE && resultCode == Activity.RESULT_OK) {
            finishActivity();
        }
    }

    /**
     * Started with plain startActivity, so the caller gets no result back.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, OldPhoneActivity.class);
        activity.startActivity(intent);
    }
}
