/*
 * Checks the password screen reached from two places. From the login screen's forget link it shows
 * the reset title, resets the password on ApiServer, logs the user in and opens MainActivity. From
 * settings, for a logged-in user, it shows the change title, updates the password on the server
 * and in the stored user, and only finishes. fill runs the same steps in both cases, fetching a
 * TYPE_FORGET_PASSWORD code from the server.
 */
package com.lanlatra.droid.user.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.settings.SettingActivity;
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

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest extends StandInSupport {

    /** Types the phone, asks for a code (both screens ask for type 2) and the new password twice. */
    private static void fill(PasswordActivity page, String phone, String password) {
        type(page, R.id.etPasswordPhone, phone);
        click(page, R.id.tvVerifyCodeGet);
        // The code exists on the server only after the request arrives, hence the wait before it
        // is read back into the field.
        waitFor(() -> ApiServer.verifyCode(phone, VerifyCodeModule.TYPE_FORGET_PASSWORD) != null);
        type(page, R.id.etVerifyCode, ApiServer.verifyCode(phone, VerifyCodeModule.TYPE_FORGET_PASSWORD));
        type(page, R.id.etPassword, password);
        type(page, R.id.etPasswordConfirm, password);
        click(page, R.id.tvPasswordButton);
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreen() {
        ApiServer.State.User server = serverUser("13800000041", "old-secret");
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginPasswordForget);
        PasswordActivity page = next(login, PasswordActivity.class);
        assertEquals("找回密码", text(page, R.id.tvPasswordTitle));
        fill(page, "13800000041", "new-secret");
        // After a reset the user is logged in at once: the stored token maps to this account on
        // the server.
        started(page, MainActivity.class);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        assertEquals("new-secret", server.password);
        assertEquals(server.id, ApiServer.state().tokens.get(UserManager.getInstance().getToken()));
    }

    @Test
    public void aLoggedInUserChangesItFromTheSettings() {
        ApiServer.State.User server = login("13800000042", "old-secret");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rlSettingModifyPassword);
        PasswordActivity page = next(settings, PasswordActivity.class);
        assertEquals("修改密码", text(page, R.id.tvPasswordTitle));
        fill(page, "13800000042", "new-secret");
        waitFor(page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The settings path starts no other screen and only finishes, while the stored user keeps
        // the new password and stays logged in.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("new-secret", server.password);
        assertEquals("new-secret", UserManager.getInstance().getUser().getPassword());
        assertTrue(UserManager.getInstance().isLogin());
    }
}
