package com.lanlatra.droid.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.lanlatra.droid.app.storage.sp.SPKeys;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.user.UserManager;
import com.truckmaster.customer.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(0);
        System.setProperty("truckmaster.api.url", ApiServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("truckmaster.api.url");
    }

    @After
    public void releaseClickDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user registered at the stand-in. */
    static ApiServer.State.User addUser(String mobile, String password) {
        ApiServer.State.User u = new ApiServer.State.User();
        u.id = ApiServer.state().nextId();
        u.mobile = mobile;
        u.loginName = mobile;
        u.password = password;
        ApiServer.state().users.put(u.id, u);
        return u;
    }

    /** Types phone and password on the login screen, clicks login and waits for the answer. */
    private static LoginActivity login(String phone, String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etLoginPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cbLoginPasswordRemember)).setChecked(true);
        activity.findViewById(R.id.tvLogin).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void passwordLoginSavesTheServersUserAndOpensMain() throws Exception {
        ApiServer.State.User u = addUser("13800000001", "secret1");
        UserManager.getInstance().clearUser();
        assertFalse(UserManager.getInstance().isLogin());

        LoginActivity activity = login("13800000001", "secret1");

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserManager.getInstance().init(); // read back from storage, as at the next start
        User user = UserManager.getInstance().getUser();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(u.id, user.getId());
        assertEquals("13800000001", user.getMobile());
        assertEquals(u.id, ApiServer.state().tokens.get(user.getToken()));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndSavesNothing() throws Exception {
        addUser("13800000002", "secret2");
        UserManager.getInstance().clearUser();

        LoginActivity activity = login("13800000002", "wrong");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(SPManagerDefault.getInstance().getString(SPKeys.KEY_USER, null));
    }
}
