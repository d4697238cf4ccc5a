/*
 * Checks the login screen's form handling. Whether the phone and password are prefilled at the
 * next start depends on the remember checkbox at login. Empty or blank fields are refused with a
 * toast before any screen opens. The login helper fills in the form and clicks. nextStart reloads
 * the stored user before building a fresh screen, so what the new screen shows comes from storage
 * and not from the earlier activity.
 */
package com.lanlatra.droid.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.UserManager;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInSupport {

    /**
     * Builds a fresh LoginActivity on each call; the checkbox is set before the click so that the
     * remember choice is in force when login runs.
     */
    private static LoginActivity login(String phone, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etLoginPhone, phone);
        type(login, R.id.etLoginPassword, password);
        ((CheckBox) login.findViewById(R.id.cbLoginPasswordRemember)).setChecked(remember);
        click(login, R.id.tvLogin);
        return login;
    }

    /** The login screen as the next start shows it (the stored user read again). */
    private static LoginActivity nextStart() {
        UserManager.getInstance().init();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void onlyARememberedPasswordIsFilledInAtTheNextStart() {
        // serverUser creates the account on ApiServer, and clearUser makes the app start logged
        // out before the screen is built.
        serverUser("13800000101", "secret1");
        UserManager.getInstance().clearUser();
        started(login("13800000101", "secret1", true), MainActivity.class);
        LoginActivity again = nextStart();
        assertEquals("13800000101", text(again, R.id.etLoginPhone));
        assertEquals("secret1", text(again, R.id.etLoginPassword));
        assertTrue(((CheckBox) again.findViewById(R.id.cbLoginPasswordRemember)).isChecked());

        serverUser("13800000102", "secret2");
        UserManager.getInstance().clearUser();
        started(login("13800000102", "secret2", false), MainActivity.class);
        again = nextStart();
        // With remember unchecked, even the phone is left empty at the next start, not only the
        // password, and the box stays unchecked.
        assertEquals("", text(again, R.id.etLoginPhone));
        assertEquals("", text(again, R.id.etLoginPassword));
        assertFalse(((CheckBox) again.findViewById(R.id.cbLoginPasswordRemember)).isChecked());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedWithItsToast() {
        UserManager.getInstance().clearUser();
        LoginActivity login = login("", "secret", false);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etLoginPhone, "13800000003");
        // A password of a single space is refused the same way as an empty one.
        type(login, R.id.etLoginPassword, " ");
        click(login, R.id.tvLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a screen or logs the user in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
