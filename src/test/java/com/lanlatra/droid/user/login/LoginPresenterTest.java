/*
 * Checks password login against ApiServer. A right password stores the server's user and its token
 * and opens MainActivity. A wrong one shows the server's message and stores nothing.
 * loginOnTheScreen drives the real screen with remember checked and waits until the activity
 * finishes or a toast appears, so the same helper serves both outcomes.
 */
package com.lanlatra.droid.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.storage.sp.SPKeys;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.UserManager;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends StandInSupport {

    /** Types phone and password on the login screen, clicks login and waits for the answer. */
    private static LoginActivity loginOnTheScreen(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(activity, R.id.etLoginPhone, phone);
        type(activity, R.id.etLoginPassword, password);
        ((CheckBox) activity.findViewById(R.id.cbLoginPasswordRemember)).setChecked(true);
        activity.findViewById(R.id.tvLogin).performClick();
        // The wait ends on either outcome: the activity finishing means success, and a toast means
        // a refusal.
        waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void passwordLoginSavesTheServersUserAndOpensMain() throws Exception {
        ApiServer.State.User u = serverUser("13800000001", "secret1");
        UserManager.getInstance().clearUser();
        assertFalse(UserManager.getInstance().isLogin());

        LoginActivity activity = loginOnTheScreen("13800000001", "secret1");

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserManager.getInstance().init(); // read back from storage, as at the next start
        User user = UserManager.getInstance().getUser();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(u.id, user.getId());
        assertEquals("13800000001", user.getMobile());
        // The saved token must be one the server issued for this user's id, checked through the
        // server's token table.
        assertEquals(u.id, ApiServer.state().tokens.get(user.getToken()));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndSavesNothing() throws Exception {
        serverUser("13800000002", "secret2");
        UserManager.getInstance().clearUser();

        LoginActivity activity = loginOnTheScreen("13800000002", "wrong");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isLogin());
        // The stored user key stays unset after a refused login, so nothing is persisted for the
        // next start.
        assertNull(SPManagerDefault.getInstance().getString(SPKeys.KEY_USER, null));
    }
}
