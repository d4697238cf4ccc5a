/*
 * Login screen offering phone-and-password, WeChat or QQ sign-in, guest entry, registration and
 * password recovery. Phone login checks both inputs and hands them to LoginPresenter. Third-party
 * login asks ShareSDK for the user, and each callback posts its work through mHandler, so dialog
 * and presenter calls run on the main looper. The presenter answers through ILoginUI:
 * onLoginSuccess opens the main screen and closes this one, while onNotBindPhone opens the
 * phone-binding screen with the platform credentials.
 */
package com.lanlatra.droid.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.bindphone.BindPhoneActivity;
import com.lanlatra.droid.user.password.PasswordActivity;
import com.lanlatra.droid.user.register.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements ILoginUI {
    private static final String TAG = "LoginActivity";

    @InjectView(R.id.etLoginPhone)
    EditText mPhoneEditText;
    @InjectView(R.id.etLoginPassword)
    EditText mPasswordEditText;

    @InjectView(R.id.tvLogin)
    TextView mLoginView;

    @InjectView(R.id.tvLoginRegister)
    TextView mRegisterView;

    @InjectView(R.id.cbLoginPasswordRemember)
    CheckBox mRememberCheckBox;
    @InjectView(R.id.tvLoginPasswordForget)
    TextView mForgetTextView;

    /**
     * Bound to the main looper so tasks posted from the third-party callbacks touch the UI on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted when the user cancels the third-party authorization; it only closes the wait dialog
     * opened in loginWithThird.
     */
    private Runnable mCancelTask = new Runnable() {
        @Override
        public void run() {
            hideWaitDialog();
        }
    };
    /**
     * Posted on an authorization error or an empty result. Like mCancelTask, it just closes the
     * wait dialog and leaves the form ready for another attempt.
     */
    private Runnable mErrorTask = new Runnable() {
        @Override
        public void run() {
            hideWaitDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Prefills the form only when remember-password was stored. The checkbox round-trips through
     * UserManager: requestLogin sends its value to be saved with the user, and this reads it back
     * on the next visit.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        User user = UserManager.getInstance().getUser();
        if (user.isRememberPassword()) {
            mPhoneEditText.setText(user.getMobile());
            mPasswordEditText.setText(user.getPassword());
            mRememberCheckBox.setChecked(true);
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * All seven clickable ids arrive here through the injector, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.ivLoginBack
            , R.id.tvLoginPasswordForget
            , R.id.tvLoginRegister
            , R.id.tvLogin
            , R.id.tvLoginWechat
            , R.id.tvLoginQQ
            , R.id.tvLoginGuest})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivLoginBack:
                finishActivity();
                break;

            // Password recovery opens on top of this screen, which stays so the user can come back
            // and log in.
            case R.id.tvLoginPasswordForget: {
                //忘记密码
                PasswordActivity.launch(this, PasswordActivity.TYPE_FIND_PASSWORD);
            }
            break;

            case R.id.tvLoginRegister: {
                // 注册
                RegisterActivity.launch(this);
                // Unlike password recovery, registration replaces this screen.
                finishActivity();
            }
            break;

            case R.id.tvLogin: {
                // 登录
                String phone = mPhoneEditText.getText().toString().trim();
                // Both inputs are trimmed before the check, so whitespace-only text counts as
                // empty. For example, a phone of "  " becomes "" and shows login_phone_empty, and
                // the early return sends nothing.
                if (StringUtils.isNullOrEmpty(phone)) {
                    ToastUtils.toastShort(R.string.login_phone_empty);
                    return;
                }
                String password = mPasswordEditText.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(password)) {
                    ToastUtils.toastShort(R.string.login_password_empty);
                    return;
                }
                // The checkbox state goes along so the presenter stores it with the user for the
                // prefill in onCreateExecute.
                getPresenter().requestLogin(phone, password, mRememberCheckBox.isChecked());
            }
            break;

            case R.id.tvLoginWechat: {
                //微信登录
                loginWithThird(Wechat.NAME);
            }
            break;

            case R.id.tvLoginQQ: {
                //QQ登录
                loginWithThird(QQ.NAME);
            }
            break;

            // Guest entry skips authentication and goes straight to the main screen, closing this
            // one.
            case R.id.tvLoginGuest: {
                //游客登录
                MainActivity.launch(this);
                finishActivity();
            }
            break;
        }
    }


    /**
     * Runs a ShareSDK authorization for the named platform and, on completion, forwards the stored
     * user id and token to the presenter on the main looper.
     */
    private void loginWithThird(final String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        final String loginType;
        // Every name other than QQ.NAME is sent to the server as "wechat"; for example,
        // Wechat.NAME gives "wechat".
        if (QQ.NAME.equals(platformName)) {
            loginType = "qq";
        } else {
            loginType = "wechat";
        }
        // A still-valid authorization is removed first, so the platform must authorize again
        // rather than reuse the stored account.
        if (platform.isAuthValid()) {
            platform.getDb().removeAccount();
        }
        // This dialog is closed by the task that the matching callback posts: mCancelTask,
        // mErrorTask or ThirdLoginTask.
        showWaitDialog(null);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // A completion without data is handled like an error: the dialog closes and
                // nothing is sent to the server.
                if (hashMap == null) {
                    Logger.i(TAG, "loginWithThird " + platformName + " Complete ,but hashMap is null");
                    if (mHandler != null) {
                        mHandler.post(mErrorTask);
                    }
                    return;
                }
                // Debug builds log every returned key and value, plus the stored token and user
                // id.
                if (App.getInstance().isDebug()) {
                    Logger.i(TAG, "loginWithThird " + platformName + " onComplete - start");
                    for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                        Logger.i(TAG, entry.getKey() + ":" + entry.getValue());
                    }
                    Logger.i(TAG, "loginWithThird " + platformName + "  onComplete - end + " + platform.getDb().getToken() + ",\n" + platform.getDb().getUserId());
                }

                if (mHandler != null) {
                    // The id and token are read from the platform's stored account, not from
                    // hashMap. They are captured now so the posted task works with these values.
                    String uid = platform.getDb().getUserId();
                    String token = platform.getDb().getToken();
                    ThirdLoginTask task = new ThirdLoginTask(loginType, uid, token);
                    mHandler.post(task);
                }
            }

            /**
             * 内部class，目前用于处理三方登录业务逻辑
             */
            class ThirdLoginTask implements Runnable {

                private String type;
                private String uid;
                private String token;

                private ThirdLoginTask(String type, String uid, String token) {
                    this.type = type;
                    this.uid = uid;
                    this.token = token;
                }

                /**
                 * Runs on the main looper. It closes the wait dialog first so the dialog does not
                 * stay open, then stops without a message if either value is empty. Otherwise it
                 * asks the presenter, which opens its own dialog.
                 */
                @Override
                public void run() {
                    hideWaitDialog();
                    if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(token)) {
                        return;
                    }
                    Logger.i(TAG, "mLoginWith " + type + " run - uid:" + uid);
                    if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(token)) {
                        return;
                    }
                    getPresenter().loginWithThird(type, uid, token);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.i(TAG, "loginWithThird " + platformName + " onError - " + throwable);
                // The stored account is cleared on error so the next attempt authorizes again.
                if (platform != null) {
                    platform.getDb().removeAccount();
                }
                if (mHandler != null) {
                    mHandler.post(mErrorTask);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.i(TAG, "loginWithThird " + platformName + " onCancel - " + i);
                if (mHandler != null) {
                    mHandler.post(mCancelTask);
                }
            }
        });
        // Starts the platform flow whose results come back only through the listener, so the
        // listener must be set before this call.
        platform.showUser(null);
    }

    /**
     * Opens the login screen from another activity without extras; the calling activity is not
     * finished.
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, LoginActivity.class);
        from.startActivity(intent);
    }

    /**
     * Called by the presenter after the user has been saved; the main screen then replaces this
     * one.
     */
    @Override
    public void onLoginSuccess() {
        MainActivity.launch(this);
        finishActivity();
    }

    /**
     * This screen stays open underneath, and the platform credentials are passed on so the binding
     * screen has them.
     */
    @Override
    public void onNotBindPhone(String platform, String openId, String accessToken) {
        BindPhoneActivity.launch(this, platform, openId, accessToken);
    }
}
