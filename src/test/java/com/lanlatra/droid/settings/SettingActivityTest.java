/*
 * Walks the settings screen against ApiServer. The version row shows the installed version, and
 * the update check depends on latestVersionCode: 1 gives the already-latest toast, 2 gives a
 * dialog whose left button cancels and whose right button opens the download link. The about row
 * opens WebViewActivity with its URL, title and "liu" JavaScript interface. Logout asks for
 * confirmation, then clears the server token, the local session and the push alias and tags, and
 * goes back to MainActivity, which sends a logged-out user to LoginActivity.
 */
package com.lanlatra.droid.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.push.PushManager;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.login.LoginActivity;
import com.lanlatra.droid.web.WebViewAction;
import com.lanlatra.droid.web.WebViewActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends StandInSupport {

    /**
     * Text of the TextView with the given id inside a dialog, used for the shared lib_ dialog's
     * message and buttons.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void checksTheVersionShowsAboutUsAndLogsOut() throws Exception {
        login("13800000031");
        // Value 1 makes the check below report no newer version.
        ApiServer.state().latestVersionCode = 1;
        // Alias and tags are set first so that logout has something to clear; idle() lets it run.
        PushManager.getInstance().setTagAndAliasIfNeed();
        idle();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本 1.0", ((TextView) setting.findViewById(R.id.tvSettingUpdateVersion)).getText().toString());

        setting.findViewById(R.id.rlSettingUpdate).performClick();
        // The check answers asynchronously, so the test waits for any toast before comparing its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.rlSettingAbout).performClick();
        // Building from the intent the settings screen started gives WebViewActivity the same
        // extras, which carry the URL and title checked below.
        WebViewActivity about = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) about.findViewById(R.id.wvWebViewActivity);
        assertEquals("http://app.example/public/about", shadowOf(webView).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tvWebTitle)).getText().toString());
        assertTrue(shadowOf(webView).getJavascriptInterface("liu") instanceof WebViewAction);
        // a link in the page is loaded by the screen itself, so the web view does not load it again
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://app.example/public/help"));
        assertEquals("http://app.example/public/help", shadowOf(webView).getLastLoadedUrl());
        idle();

        // Read before logout, because logout clears the local token and the server check still
        // needs its value.
        String token = UserManager.getInstance().getToken();
        setting.findViewById(R.id.tvSettingLogout).performClick();
        // The logout row only shows a confirmation; the right button is what logs out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", text(confirm, R.id.lib_tvDialogMessage));
        confirm.findViewById(R.id.lib_tvDialogRight).performClick();
        // Logout finishes after a server call, so the test waits before checking server, session
        // and push state.
        waitFor(() -> !UserManager.getInstance().isLogin());
        // logged out on the server and here, the push alias and tags cleared
        assertFalse(ApiServer.state().tokens.containsKey(token));
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
        // back to the main screen, which opens the login screen
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, back).setup();
        // With no session, MainActivity starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // Ends the lifecycle of the MainActivity built here.
        main.destroy();
    }

    @Test
    public void theUpdateDialogCancelsOrOpensTheDownload() throws Exception {
        login("13800000032");
        // Value 2 makes the check offer the update dialog.
        ApiServer.state().latestVersionCode = 2;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.rlSettingUpdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", text(dialog, R.id.lib_tvDialogLeft));
        dialog.findViewById(R.id.lib_tvDialogLeft).performClick();
        // The left button dismisses the dialog and starts nothing.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
        idle();

        setting.findViewById(R.id.rlSettingUpdate).performClick();
        // The second check shows a new dialog; waiting for one different from the first keeps the
        // test off the dismissed one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.lib_tvDialogRight).performClick();
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download is an ACTION_VIEW of the APK URL under the server's base URL, left to
        // whatever handles the link.
        assertEquals(ApiServer.baseUrl() + "static/customer-latest.apk", download.getDataString());
    }
}
