/*
 * Shows the signed-in user's masked phone number and whether QQ and WeChat are bound, reading the
 * user from UserManager. It also lets the user change the phone number or bind and unbind those
 * two platforms. Each resume asks the presenter to refresh the user info. Tapping a bound platform
 * opens a confirm popup that asks the presenter to unbind it. Tapping an unbound one runs a
 * ShareSDK authorization whose callbacks are posted to a main-looper Handler and end in a
 * presenter bind request.
 */
package com.lanlatra.droid.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.ThirdPartyBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.phone.old.OldPhoneActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>账号管理</p>
 *
 */
public class AccountActivity extends BaseMVPActivity<AccountPresenter> implements IAccountUI {

    private static final String TAG = "AccountActivity";

    @InjectView(R.id.llAccountRoot)
    View mRootView;

    @InjectView(R.id.tvAccountCurrentPhone)
    TextView mCurrentPhoneTextView;

    @InjectView(R.id.tvAccountWechatBindStatus)
    TextView mWechatBindStatus;

    @InjectView(R.id.tvAccountQQBindStatus)
    TextView mQQBindStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Fills the views from the cached user at once, before any refreshed data arrives.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        updateUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Clears pending dialog and login tasks and nulls the handler, which the ShareSDK listener
        // checks before posting.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivAccountBack, R.id.rlAccountPhoneChange, R.id.rlAccountWechat, R.id.rlAccountQQ})
    public void onClick(View v){
        // The platform rows toggle: a bound platform offers unbinding, and an unbound one starts
        // authorization to bind it.
        switch (v.getId()){
            case R.id.ivAccountBack:
                finishActivity();
                break;
            case R.id.rlAccountPhoneChange:
                OldPhoneActivity.launch(this);
                break;

            case R.id.rlAccountWechat:
                if (isWechatBind()){
                    showUnbindSelectPopup(UNBIND_TYPE_WECHAT);
                } else {
                    loginWithThird(Wechat.NAME);
                }
                break;

            case R.id.rlAccountQQ:
                if (isQQBind()){
                    showUnbindSelectPopup(UNBIND_TYPE_QQ);
                } else {
                    loginWithThird(QQ.NAME);
                }
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity){
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Local selectors for the unbind popup, which maps them to the strings "qq" and "wechat" when
     * it calls the presenter.
     */
    private static final int UNBIND_TYPE_QQ = 1;
    private static final int UNBIND_TYPE_WECHAT = 2;

    /**
     * <p>展示是否解绑账号弹框</p>
     *
     * @param type - have more types
     *             {@link #UNBIND_TYPE_QQ}
     *             {@link #UNBIND_TYPE_WECHAT}
     */
    private void showUnbindSelectPopup(final int type){

        // Inflated with no parent because the popup window hosts it.
        View popupView = getLayoutInflater().inflate(R.layout.popup_unbind, null);
        final BottomPopupWindow popup = new BottomPopupWindow(this, popupView);
        popup.setNeedTranslucent(false);
        // Anchored at the screen root; the listeners are wired onto the same inflated view right
        // after it is shown.
        popup.show(mRootView);

        View bindCancelView = popupView.findViewById(R.id.tvPopupUnbindCancel);
        View bindSureView = popupView.findViewById(R.id.tvPopupUnbind);

        TextView messageView = (TextView) popupView.findViewById(R.id.tvPopupUnbindMessage);
        // Any type other than UNBIND_TYPE_QQ is treated as WeChat.
        if (type == UNBIND_TYPE_QQ){
            messageView.setText(R.string.account_popup_unbind_qq);
        } else {
            messageView.setText(R.string.account_popup_unbind_wechat);
        }
        bindCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        bindSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends the same key that isQQBind and isWechatBind match in
                // the user's third-party list.
                popup.dismiss();
                if (type == UNBIND_TYPE_QQ){
                    getPresenter().requestUnbindThirdParty("qq");
                } else {
                    getPresenter().requestUnbindThirdParty("wechat");
                }

            }
        });
    }

    @Override
    public void updateUserInfo() {
        // Returns quietly when the activity is destroyed or the views are unbound; the phone view
        // is checked on behalf of all three text views.
        if (isActivityDestroyed() || mCurrentPhoneTextView == null){
            return;
        }
        User user = UserManager.getInstance().getUser();
        String phone = user.getMobile();
        // Numbers of nine or more characters are masked, so "12345678901" becomes "123" + "****" +
        // "8901"; a shorter or null number leaves the text unchanged.
        if (phone != null && phone.length() > 8){
            // 隐藏第4到第7位
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            mCurrentPhoneTextView.setText(phone);
        }

        if (isQQBind()){
            mQQBindStatus.setText(R.string.account_bind_already);
        } else {
            mQQBindStatus.setText(R.string.account_unbind);
        }

        if (isWechatBind()){
            mWechatBindStatus.setText(R.string.account_bind_already);
        } else {
            mWechatBindStatus.setText(R.string.account_unbind);
        }
    }

    /**
     * QQ counts as bound only when some third-party entry has platform "qq" with both a non-empty
     * appId and a non-empty access token; a null or empty list means unbound. UserManager must
     * return a user.
     */
    private boolean isQQBind(){
        User user = UserManager.getInstance().getUser();
        ArrayList<ThirdPartyBean> thirdPartyList = user.getThirdPartyList();
        if (thirdPartyList == null || thirdPartyList.size() == 0){
            return false;
        }
        for (ThirdPartyBean bean : thirdPartyList) {
            if ("qq".equals(bean.getPlatform()) && !StringUtils
                    .isNullOrEmpty(bean.getAppId()) && !StringUtils.isNullOrEmpty(bean.getAccessToken
                    ())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isQQBind, applied to entries with platform "wechat".
     */
    private boolean isWechatBind(){
        User user = UserManager.getInstance().getUser();
        ArrayList<ThirdPartyBean> thirdPartyList = user.getThirdPartyList();
        if (thirdPartyList == null || thirdPartyList.size() == 0){
            return false;
        }
        for (ThirdPartyBean bean : thirdPartyList) {
            if ("wechat".equals(bean.getPlatform()) && !StringUtils
                    .isNullOrEmpty(bean.getAppId()) && !StringUtils.isNullOrEmpty(bean.getAccessToken
                    ())) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>第三方登录</p>
     *
     * @param platformName - 平台名称
     */
    private void loginWithThird(final String platformName) {
        // The key sent to the presenter is "qq" for the QQ platform and "wechat" for any other
        // name.
        final Platform platform = ShareSDK.getPlatform(platformName);
        final String type;
        if (QQ.NAME.equals(platformName)){
            type = "qq";
        } else {
            type = "wechat";
        }
        // A cached authorization that is still valid is discarded, so this binding always goes
        // through a fresh authorization.
        if (platform.isAuthValid()) {
            platform.getDb().removeAccount();
        }
        // Each listener outcome hides this dialog through a task posted to mHandler.
        showWaitDialog(null);
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // A completion with no result map is handled like an error.
                if (res == null) {
                    Logger.i(TAG, "loginWithThird " + platformName + " Complete ,but hashMap is null");
                    if (mHandler != null){
                        mHandler.post(mErrorTask);
                    }
                } else {

                    // Logs the result map and the stored token and user id in debug builds only.
                    if (App.getInstance().isDebug()) {
                        Logger.i(TAG, "loginWithThird " + platformName + " onComplete - start");
                        Set<Map.Entry<String, Object>> entrySet = res.entrySet();
                        for (Map.Entry<String, Object> entry : entrySet) {
                            Logger.i(TAG, entry.getKey() + ":" + entry.getValue());
                        }
                        Logger.i(TAG, "loginWithThird " + platformName + "  onComplete - end" +
                                " + " + platform.getDb().getToken() + ",\n" + platform.getDb()
                                .getUserId());
                    }
                    if (mHandler != null){
                        // The token and user id are read from the platform's stored account rather
                        // than the result map, and passed to the main thread as a ThirdLoginTask.
                        String accessToken = platform.getDb().getToken();
                        String openId = platform.getDb().getUserId();
                        ThirdLoginTask task = new ThirdLoginTask(type, openId,accessToken);
                        mHandler.post(task);
                    }

                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Logger.i(TAG, "loginWithThird " + platformName + " onError - " + throwable);
                // Drops the stored account after an error so the next attempt starts from scratch.
                if (platform != null) {
                    platform.getDb().removeAccount();
                }
                if (mHandler != null){
                    mHandler.post(mErrorTask);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Logger.i(TAG, "loginWithThird " + platformName + " onCancel - " + action);
                if (mHandler != null){
                    mHandler.post(mCancelTask);
                }
            }
        });
        // Starts the flow; results arrive only through the listener set above, so that listener
        // must be set first.
        platform.showUser(null);
    }
    /**
     * Main-looper handler that carries ShareSDK results to the UI thread; onDestroy nulls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancel and error both only close the wait dialog and leave the bind state untouched.
     */
    private Runnable mCancelTask = new Runnable() {

        @Override
        public void run() {
            hideWaitDialog();
        }
    };

    private Runnable mErrorTask = new Runnable() {

        @Override
        public void run() {
            hideWaitDialog();
        }
    };

    /**
     * <p>第三方登录任务</p>
     *
     */
    private class ThirdLoginTask implements Runnable {

        /**
         * Holds the key "qq" or "wechat", not the ShareSDK platform name.
         */
        private String platform;
        private String openId;
        private String accessToken;

        private ThirdLoginTask(String type, String openId, String accessToken) {
            this.platform = type;
            this.openId = openId;
            this.accessToken = accessToken;
        }

        @Override
        public void run() {
            // The dialog closes first, so it also closes when the id or token is empty and the
            // task returns without binding.
            hideWaitDialog();
            if (StringUtils.isNullOrEmpty(openId) || StringUtils.isNullOrEmpty(accessToken)) {
                return;
            }
            Logger.i(TAG, "mLoginWith " + platform + " run - openId:" + openId);
            if (!StringUtils.isNullOrEmpty(openId) && !StringUtils.isNullOrEmpty(accessToken)) {
                // Asks the presenter to bind, passing the key, the platform user id as openId, and
                // the token.
                getPresenter().requestBindThirdPlatform(platform, openId, accessToken);
            }
        }
    }
}
