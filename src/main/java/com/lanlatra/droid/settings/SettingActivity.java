/*
 * Settings screen built on the MVP base activity. On creation it shows the image loader's
 * disk-cache size, the formatted version name, and a red dot when UpdateManager reports a newer
 * version. A single onClick, wired to eight views, opens the account, password, about or feedback
 * screens, or runs cache clearing, an update check or logout. Cache clearing and logout are
 * confirmed through ConfirmDialog, and logout is delegated to SettingPresenter, which calls back
 * onLogoutSuccess. The one in-flight update request is kept in a field so that a repeated check or
 * destruction cancels it.
 */
package com.lanlatra.droid.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.dialog.ConfirmDialog;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.PackageUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.update.UpdateManager;
import com.lanlatra.droid.bean.UpdateBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.settings.feedback.FeedbackActivity;
import com.lanlatra.droid.user.account.AccountActivity;
import com.lanlatra.droid.user.password.PasswordActivity;
import com.lanlatra.droid.web.WebViewActivity;

import retrofit2.Call;

public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements ISettingUI {

    /**
     * The view injector assigns these fields directly, so they cannot be private; its reset sets
     * them back to null.
     */
    @InjectView(R.id.tvSettingClearCacheSize)
    TextView mCacheSizeView;

    @InjectView(R.id.tvSettingUpdateVersion)
    TextView mVersionNameView;

    @InjectView(R.id.tvSettingUpdateText)
    TextView mUpdateTextView;


    /**
     * Holds only the latest update-check call; a new check or onDestroy cancels it.
     */
    private Call<ResponseData<UpdateBean>> mUpdateCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Writes to mCacheSizeView, so view injection must already have run by this point.
        setCacheSize();
        String versionStr = App.getInstance().getString(R.string.setting_version);
        String currentVersionName = PackageUtils.getVersionName(App.getInstance().getContext());
        // The version string resource is a format pattern that the current version name fills.
        mVersionNameView.setText(String.format(versionStr, currentVersionName));
        showUpdateRedPointIfNeed();

    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * 检查是否显示更新红点
     */
    private void showUpdateRedPointIfNeed() {
        if (UpdateManager.getInstance().hasNewVersion()) {
            Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.red_point);
            int size = PixelUtil.dip2px(8);
            // setCompoundDrawables draws with the bounds as they are set, unlike the
            // WithIntrinsicBounds variant, so the dot needs explicit bounds or it has no size.
            drawable.setBounds(0, 0, size, size);
            mUpdateTextView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing all four drawables also removes a dot shown earlier, for example after a
            // check finds no new version.
            mUpdateTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending update check is cancelled and dropped before the base class tears the screen
        // down.
        if (mUpdateCall != null) {
            mUpdateCall.cancel();
            mUpdateCall = null;
        }
        super.onDestroy();
    }

    /**
     * 更新缓存大小
     */
    private void setCacheSize() {
        long size = CoreImageLoader.getInstance().getDiskCacheSizeWithByte();
        // Converts bytes to megabytes as a float: 5,242,880 bytes gives 5.0 and 1,572,864 gives
        // 1.5.
        float sizeF = (float) size / 1024 / 1024;
        String sizeStr = App.getInstance().getString(R.string.setting_cache_size);
        mCacheSizeView.setText(String.format(sizeStr, sizeF));
    }

    @Override
    @OnClick({R.id.ivSettingBack, R.id.rlSettingAccount, R.id.rlSettingModifyPassword,
            R.id.rlSettingClearCache, R.id.rlSettingUpdate, R.id.rlSettingAbout,
            R.id.rlSettingFeedback, R.id.tvSettingLogout})
    public void onClick(View view) {
        // Cases must match the ids in the @OnClick list and the injector; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.ivSettingBack:
                this.finishActivity();
                break;
            case R.id.rlSettingAccount:
                AccountActivity.launch(this);
                break;
            case R.id.rlSettingModifyPassword:
                PasswordActivity.launch(this, PasswordActivity.TYPE_MODIFY_PASSWORD);
                break;
            case R.id.rlSettingClearCache:
                showClearCacheDialog();
                break;
            case R.id.rlSettingUpdate:
                checkUpdate();
                break;
            case R.id.rlSettingAbout:
                String title = App.getInstance().getString(R.string.setting_about);
                WebViewActivity.launch(this, title,
                        "http://app.example/public/about");
                break;
            case R.id.rlSettingFeedback:
                FeedbackActivity.launch(this);
                break;
            case R.id.tvSettingLogout:
                showLogoutDialog();
                break;
        }

    }

    private void showClearCacheDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(App.getInstance().getString(R.string.setting_clear_cache_dialog_message));
        dialog.setLeftButtonText(
                App.getInstance().getString(R.string.setting_clear_cache_dialog_cancel));
        dialog.setRightButtonText(
                App.getInstance().getString(R.string.setting_clear_cache_dialog_commit));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(ConfirmDialog dialog, View view) {

            }

            @Override
            public void onRightButtonClick(ConfirmDialog dialog, View view) {
                // The size is read again after clearing so the label shows the new figure before
                // the toast appears.
                CoreImageLoader.getInstance().clearDiskCache();
                setCacheSize();
                ToastUtils.toastShort(R.string.setting_clear_cache_success);
            }
        });
        dialog.show();
    }

    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(App.getInstance().getString(R.string.setting_logout_message));
        dialog.setLeftButtonText(
                App.getInstance().getString(com.lanlatra.lib.R.string.text_cancel));
        dialog.setRightButtonText(
                App.getInstance().getString(com.lanlatra.lib.R.string.text_confirm));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(ConfirmDialog dialog, View view) {

            }

            @Override
            public void onRightButtonClick(ConfirmDialog dialog, View view) {
                // The presenter logs out on the server, then locally, then calls onLogoutSuccess.
                getPresenter().requestLogout();
            }
        });
        dialog.show();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // A check that is still running is cancelled, so only the newest callback set stays
        // active.
        if (mUpdateCall != null) {
            mUpdateCall.cancel();
        }
        // setFrom returns the shared manager so the call chains, and the returned Call is kept for
        // cancellation.
        mUpdateCall = UpdateManager.getInstance().setFrom(2).checkUpdate(
                SettingActivity.this, new UpdateManager.ICheckUpdateCallback() {
                    @Override
                    public void onHasNewVersion(UpdateBean info) {
                        // Skips UI work when the response arrives after the screen has been
                        // destroyed.
                        if (!isActivityDestroyed()) {
                            // Missing info or a missing download URL is reported with the same
                            // error toast as a failed request.
                            if (info == null || info.getDownloadUrl() == null) {
                                ToastUtils.toastShort(R.string.update_error);
                            } else {
                                UpdateManager.getInstance().showUpdateDialog(SettingActivity.this,
                                        info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (!isActivityDestroyed()) {
                            ToastUtils.toastShort(R.string.update_error);
                        }
                    }

                    @Override
                    public void onNoNewVersion() {
                        // Refreshes the red dot, which the check at creation may have shown.
                        showUpdateRedPointIfNeed();
                        ToastUtils.toastShort(R.string.update_no_new_version);
                    }
                });
    }


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onLogoutSuccess() {
        //退出成功后，设置MainActivity,登陆界面
        MainActivity.retryLogin(this);
    }
}
