/*
 * Invite screen that shows the user's QR code image and lets them share an invitation to QQ,
 * WeChat chat or WeChat Moments. Clicks map each share button to one InvitingPresenter platform
 * constant; the presenter fetches share data and opens the chosen share. The back view only closes
 * the screen.
 */
package com.lanlatra.droid.settings.inviting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;

public class InvitingActivity extends BaseMVPActivity<InvitingPresenter> implements IInvitingUI {

    @InjectView(R.id.ivInvitingQRCodeCustomer)
    ImageView mCustomerImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviting;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The QR code URL comes from AppConfigManager, with image_default passed as the drawable
        // argument to the loader.
        CoreImageLoader.getInstance().display(mCustomerImageView,
                AppConfigManager.getInstance().getUserQRCodeUrl(), R.drawable.image_default);
    }

    @Override
    protected InvitingPresenter createPresenter() {
        return new InvitingPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivInvitingBack, R.id.tvShareWithQQ, R.id.tvShareWithWechat, R.id.tvShareWithWechatFriends})
    public void onClick(View v) {
        // Each share case passes a distinct constant, and the presenter compares against these
        // exact values, so a new button needs a new constant and branch there too.
        switch (v.getId()) {
            case R.id.ivInvitingBack: {
                finishActivity();
                break;
            }

            case R.id.tvShareWithQQ: {
                getPresenter().requestShareInfo(InvitingPresenter.PLATFORM_QQ);
                break;
            }

            case R.id.tvShareWithWechat: {
                getPresenter().requestShareInfo(InvitingPresenter.PLATFORM_WECHAT);
                break;
            }

            case R.id.tvShareWithWechatFriends: {
                getPresenter().requestShareInfo(InvitingPresenter.PLATFORM_WECHAT_FRIENDS);
                break;
            }
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, InvitingActivity.class);
        activity.startActivity(intent);
    }
}
