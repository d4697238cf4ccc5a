/*
 * Binds WeChat and QQ from the account screen, then unbinds WeChat, checking both the status
 * labels and the server user's thirdPartyList. A tap on an unbound row binds that platform. A tap
 * on a bound row opens a confirmation popup, and its unbind button removes that platform alone.
 */
package com.lanlatra.droid.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/** Binding and unbinding WeChat and QQ on the account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends StandInSupport {

    @Test
    public void bindsAndUnbindsWechatAndQQ() {
        ApiServer.State.User server = login("13800000061", "secret");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The initial status loads asynchronously, so the test waits for the unbound label before
        // tapping.
        waitFor(() -> "未绑定".equals(text(account, R.id.tvAccountWechatBindStatus)));

        click(account, R.id.rlAccountWechat);
        waitFor(() -> "已绑定".equals(text(account, R.id.tvAccountWechatBindStatus)));
        click(account, R.id.rlAccountQQ);
        waitFor(() -> "已绑定".equals(text(account, R.id.tvAccountQQBindStatus)));
        // One entry for each bound platform.
        assertEquals(2, server.thirdPartyList.size());

        click(account, R.id.rlAccountWechat);
        // A second tap on a bound row opens the popup instead of binding again.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("解绑后将不能使用微信登录，确定解绑吗？",
                ((TextView) popup.getContentView().findViewById(R.id.tvPopupUnbindMessage)).getText().toString());
        popup.getContentView().findViewById(R.id.tvPopupUnbind).performClick();
        waitFor(() -> "未绑定".equals(text(account, R.id.tvAccountWechatBindStatus)));
        assertEquals("已绑定", text(account, R.id.tvAccountQQBindStatus));
        // With WeChat unbound, QQ is the only entry left.
        assertEquals("qq", server.thirdPartyList.get(0).platform);
        assertEquals(1, server.thirdPartyList.size());
    }
}
