/*
 * Shows the profile center for the signed-in user and links to the user's other screens. A
 * signed-out user is sent to LoginActivity, and the screen closes before it subscribes to
 * EventBus. mRegistered records that subscription and gates every later step. On each resume the
 * stored user and balance are shown at once. Then fresh user info and balance are requested, and
 * they arrive through updateUserInfo and a BalanceEvent.
 */
package com.lanlatra.droid.user.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.PixelUtil;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.eventbus.BalanceEvent;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.location.address.list.AddressListActivity;
import com.lanlatra.droid.order.list.OrderListActivity;
import com.lanlatra.droid.pay.flow.list.FlowListActivity;
import com.lanlatra.droid.settings.SettingActivity;
import com.lanlatra.droid.settings.inviting.InvitingActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.account.AccountActivity;
import com.lanlatra.droid.user.login.LoginActivity;
import com.lanlatra.droid.user.userinfo.IUserInfoUI;
import com.lanlatra.droid.user.userinfo.UserInfoActivity;
import com.lanlatra.droid.user.userinfo.UserInfoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心：当前用户（头像、姓名、认证状态、手机号）和余额，以及个人资料、订单、常用路线、资金流水、
 * 邀请好友、账号与安全、设置的入口。未登录时转到登录界面。
 */
public class MyActivity extends BaseMVPActivity<UserInfoPresenter> implements IUserInfoUI {

    @InjectView(R.id.ivMyAvatar)
    ImageView mAvatarImageView;
    @InjectView(R.id.tvMyName)
    TextView mNameTextView;
    @InjectView(R.id.tvMyAuth)
    TextView mAuthTextView;
    @InjectView(R.id.tvMyPhone)
    TextView mPhoneTextView;
    @InjectView(R.id.tvMyBalance)
    TextView mBalanceTextView;

    /**
     * True only between a successful EventBus registration in onCreate and its removal in
     * onDestroy, so it also marks that the user was logged in when the screen was created.
     */
    private boolean mRegistered;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips registration, so mRegistered stays false and onResume does nothing
        // for this closing screen.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.launch(this);
            finishActivity();
            return;
        }
        EventBus.getDefault().register(this);
        mRegistered = true;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRegistered) {
            // 先显示保存的用户，再向服务器要最新的用户（updateUserInfo 带回）和余额（BalanceEvent 带回）
            showUser();
            showBalance();
            getPresenter().requestUserInfo();
            BalanceManager.getInstance().requestBalanceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The guard means a screen that closed for login never calls unregister.
        if (mRegistered) {
            EventBus.getDefault().unregister(this);
            mRegistered = false;
        }
        super.onDestroy();
    }

    private void showUser() {
        User user = UserManager.getInstance().getUser();
        CoreImageLoader.getInstance().display(mAvatarImageView, user.getAvatarUrl(),
                CoreImageLoader.getInstance().getRoundedOptions(R.drawable.default_avatar, PixelUtil.dip2px(30)));
        mNameTextView.setText(user.getRealName());
        // 与个人资料界面相同的判断顺序：已认证、审核中、未通过，否则未认证
        mAuthTextView.setText(user.isAuthorized() ? R.string.user_info_auth_already
                : user.isInAuth() ? R.string.user_info_auth_in_auth
                : user.isAuthorizedFail() ? R.string.user_info_auth_failed : R.string.user_info_not_auth);
        mPhoneTextView.setText(user.getMobile());
    }

    @Override
    public void updateUserInfo() {
        // Redraws from UserManager rather than from a passed user, so it shows whatever
        // UserManager holds at the moment of the call.
        showUser();
    }

    @Override
    public void resetImageUrl(String url) {
    }

    private void showBalance() {
        String format = App.getInstance().getString(R.string.my_balance_value);
        // Fills the my_balance_value format string with BalanceManager's current balance, which is
        // its cached value until a request finishes.
        mBalanceTextView.setText(String.format(format, BalanceManager.getInstance().getBalance()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BalanceEvent event) {
        // The isActivityDestroyed guard keeps a late event from writing to the views of a
        // destroyed screen.
        if (!isActivityDestroyed()) {
            showBalance();
        }
    }

    @Override
    @OnClick({R.id.ivMyBack, R.id.llMyUser, R.id.rlMyOrder, R.id.rlMyAddress, R.id.rlMyFlow,
            R.id.rlMyInviting, R.id.rlMyAccount, R.id.rlMySetting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMyBack:
                finishActivity();
                break;
            case R.id.llMyUser:
                UserInfoActivity.launch(this);
                break;
            case R.id.rlMyOrder:
                // Orders open on the INDEX_SERVICING tab.
                OrderListActivity.launch(this, OrderListActivity.INDEX_SERVICING);
                break;
            case R.id.rlMyAddress:
                // The address list is opened through launchWithMy instead of a plain launch.
                AddressListActivity.launchWithMy(this);
                break;
            case R.id.rlMyFlow:
                FlowListActivity.launch(this);
                break;
            case R.id.rlMyInviting:
                InvitingActivity.launch(this);
                break;
            case R.id.rlMyAccount:
                AccountActivity.launch(this);
                break;
            case R.id.rlMySetting:
                SettingActivity.launch(this);
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity) {
        // No extras are needed, because the screen reads everything from UserManager and
        // BalanceManager.
        Intent intent = new Intent(activity, MyActivity.class);
        activity.startActivity(intent);
    }
}
