/*
 * Checks sign-in through the WeChat and QQ buttons on the login screen. An account with no bound
 * phone is sent to BindPhoneActivity with a toast. There the phone, a code read back from
 * ApiServer and a password typed twice bind the account, log the user in and open MainActivity.
 * The second test enters a code known to differ from the one sent and expects the server's error
 * toast, with the user still logged out. Each test clears the stored user first, so it starts from
 * a logged-out state.
 */
package com.lanlatra.droid.user.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;
import com.lanlatra.droid.user.login.LoginActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** WeChat/QQ sign-in from the login screen, through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends StandInSupport {

    @Test
    public void unboundWechatBindsAPhoneThenLogsIn() {
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginWechat);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        assertEquals("该账号还没有绑定手机号，请先绑定", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.etBindPhonePhone, "13800000011");
        click(bind, R.id.tvVerifyCodeGet);
        // The code is only known once the request has reached the server, hence the wait; the code
        // is then read again to fill in the field.
        waitFor(() -> ApiServer.verifyCode("13800000011", VerifyCodeModule.TYPE_BIND_PHONE) != null);
        type(bind, R.id.etVerifyCode, ApiServer.verifyCode("13800000011", VerifyCodeModule.TYPE_BIND_PHONE));
        type(bind, R.id.etBindPhonePassword, "secret11");
        type(bind, R.id.etBindPhonePasswordConfirm, "secret11");
        click(bind, R.id.tvBindPhoneButton);
        // the main screen in a task of its own, the screens before it gone
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(bind, MainActivity.class).getFlags());
        assertTrue(bind.isFinishing());
        assertEquals("13800000011", UserManager.getInstance().getUser().getMobile());
        ApiServer.State.User server = ApiServer.state().userByMobile("13800000011");
        // The token the app stored must map to this user's id in the server's token table, so the
        // app keeps the token the server issued.
        assertEquals(server.id, ApiServer.state().tokens.get(UserManager.getInstance().getToken()));
        // The first third-party entry on the server record must be the WeChat binding that this
        // flow created.
        assertEquals("wechat", server.thirdPartyList.get(0).platform);

        // the bound account now logs in at once
        UserManager.getInstance().clearUser();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginWechat);
        started(login, MainActivity.class);
        // The logged-in user must be the same server account the bind created, not a new one.
        assertEquals(server.id, UserManager.getInstance().getUser().getId());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginQQ);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.etBindPhonePhone, "13800000012");
        click(bind, R.id.tvVerifyCodeGet);
        waitFor(() -> ApiServer.verifyCode("13800000012", VerifyCodeModule.TYPE_BIND_PHONE) != null);
        // Picks a code that cannot match: "000000", unless the sent code is itself "000000", in
        // which case "111111" is used.
        type(bind, R.id.etVerifyCode, "000000".equals(ApiServer.verifyCode("13800000012", VerifyCodeModule.TYPE_BIND_PHONE)) ? "111111" : "000000");
        type(bind, R.id.etBindPhonePassword, "secret12");
        type(bind, R.id.etBindPhonePasswordConfirm, "secret12");
        click(bind, R.id.tvBindPhoneButton);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
