/*
 * Checks the server for a newer app version and offers it to the user. checkUpdate sends the
 * installed versionCode with the platform string through AppService, turns the answer into exactly
 * one ICheckUpdateCallback call, and records in mHasNewVersion whether an update was found.
 * showUpdateDialog shows the offer; its right button hands the download URL to whatever activity
 * handles ACTION_VIEW. The shared instance keeps mFrom and mHasNewVersion between calls, so
 * setFrom should come before showUpdateDialog, and hasNewVersion reflects the latest successful
 * check.
 */
package com.lanlatra.droid.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dorvivia.library.app.App;
import com.dorvivia.library.dialog.ConfirmTitleDialog;
import com.dorvivia.library.toast.ToastUtils;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.UpdateBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.truckmaster.customer.R;

import retrofit2.Call;

/**
 * 版本更新：向服务器（u/check_version）报当前版本号，有新版本时弹框，下载交给浏览器打开下载地址。
 */
public class UpdateManager {

    /** 首页自动检查（设置页手动检查为 2） */
    private static final int FROM_MAIN = 1;

    /**
     * Sent as the platform parameter of every check.
     */
    private static final String PLATFORM = "android";

    /**
     * Keeps its last set value across checks, since the instance is shared.
     */
    private int mFrom = FROM_MAIN;
    /**
     * Left unchanged when a check fails, so it holds the result of the last successful check; it
     * is false before any check succeeds.
     */
    private boolean mHasNewVersion;

    private UpdateManager() {
    }

    /**
     * The holder class is loaded, and the instance created, on the first call; class
     * initialization makes this happen only once, even with concurrent callers.
     */
    public static UpdateManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    public interface ICheckUpdateCallback {
        /** 有新版本（info 里有下载地址） */
        void onHasNewVersion(UpdateBean info);

        /** 已是最新版本 */
        void onNoNewVersion();

        /** 请求失败或服务器拒绝 */
        void onFailure(Throwable t);
    }

    /**
     * 从哪里检查：1 首页，2 设置页；决定更新框的取消按钮文字
     */
    public UpdateManager setFrom(int from) {
        // Any value other than FROM_MAIN gets the cancel text in showUpdateDialog.
        mFrom = from;
        return this;
    }

    /**
     * 最近一次检查是否发现了新版本
     */
    public boolean hasNewVersion() {
        return mHasNewVersion;
    }

    /**
     * 下载交给浏览器，应用自己从不下载
     */
    public boolean isUpdateDownloading() {
        // Returns false on every call.
        return false;
    }

    /**
     * 检查新版本，返回的请求可由调用方取消（取消后不再回调）
     */
    public Call<ResponseData<UpdateBean>> checkUpdate(Context context, final ICheckUpdateCallback callback) {
        // getVersionCode yields 0 when the own package isn't found, in which case the server is
        // asked about version 0.
        Call<ResponseData<UpdateBean>> call = ServiceFactory.getAppService()
                .checkUpdate(getVersionCode(context), PLATFORM);
        call.enqueue(new HttpCallback<ResponseData<UpdateBean>>() {
            @Override
            public void onResponse(ResponseData<UpdateBean> response) {
                // A null body (no body or an HTTP error, as HttpCallback passes it on) and a body
                // whose isRequestSuccess is false both end in onFailure. The exception message is
                // "no response" or the server's message.
                if (response == null || !response.isRequestSuccess()) {
                    callback.onFailure(new IllegalStateException(
                            response == null ? "no response" : response.getMessage()));
                    return;
                }
                // data is null when this version is the newest
                UpdateBean info = response.getData();
                // Set before the callback runs, so the callback can already read hasNewVersion.
                mHasNewVersion = info != null;
                if (info != null) {
                    callback.onHasNewVersion(info);
                } else {
                    callback.onNoNewVersion();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
        // Cancelling the returned call means neither callback method runs, because HttpCallback
        // drops cancelled calls.
        return call;
    }

    /**
     * 显示更新框并返回它；“立即更新”用浏览器打开下载地址。
     */
    public Dialog showUpdateDialog(final Activity activity, final UpdateBean info) {
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(activity);
        dialog.setTitle(App.getInstance().getString(R.string.update_dialog_title));
        dialog.setMessage(App.getInstance().getString(R.string.update_dialog_message));
        // FROM_MAIN shows the "later" text; any other source shows the library's generic cancel
        // text.
        dialog.setLeftButtonText(App.getInstance().getString(mFrom == FROM_MAIN
                ? R.string.update_dialog_later : com.lanlatra.lib.R.string.text_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.update_dialog_download));
        dialog.setOnButtonClickListener(new ConfirmTitleDialog.OnButtonClickListener() {
            // Nothing is run here for the left button.
            @Override
            public void onLeftButtonClick(ConfirmTitleDialog dialog, View view) {
            }

            @Override
            public void onRightButtonClick(ConfirmTitleDialog dialog, View view) {
                // info.getDownloadUrl() is read at click time, not when the dialog is built.
                openDownloadUrl(activity, info.getDownloadUrl());
            }
        });
        dialog.show();
        return dialog;
    }

    private void openDownloadUrl(Activity activity, String url) {
        try {
            // Another app opens the URL; if no app handles ACTION_VIEW for it, a toast is shown
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastShort(R.string.update_error);
        }
    }

    /**
     * Reads the int versionCode, which newer Android marks deprecated in favour of a long version
     * code.
     */
    @SuppressWarnings("deprecation")
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
