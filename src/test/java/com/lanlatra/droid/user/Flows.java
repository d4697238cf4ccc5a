package com.lanlatra.droid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlatra.droid.bean.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/**
 * Test helpers for the account jobs: the API stand-in, typing, clicking, waiting for its answers
 * and opening the screens the app starts.
 */
public final class Flows {

    private Flows() {
    }

    public static void startServer() throws Exception {
        ApiServer.start(0);
        System.setProperty("truckmaster.api.url", ApiServer.baseUrl());
    }

    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("truckmaster.api.url");
    }

    /** Idles the main looper (HTTP answers arrive there) until done, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then idles so that ButterKnife's click debounce is released. */
    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity that a starts; checks its class. */
    public static Intent started(Activity a, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the activity that a starts and opens it. */
    public static <T extends Activity> T next(Activity a, Class<T> type) {
        return Robolectric.buildActivity(type, started(a, type)).setup().get();
    }

    /** A user the stand-in knows. */
    public static ApiServer.State.User serverUser(String mobile, String password) {
        ApiServer.State.User u = new ApiServer.State.User();
        u.id = ApiServer.state().nextId();
        u.type = "1";
        u.mobile = mobile;
        u.loginName = mobile;
        u.nickName = "用户" + mobile.substring(7);
        u.password = password;
        ApiServer.state().users.put(u.id, u);
        return u;
    }

    /** Logs the app in as a new stand-in user (as a login would leave it). */
    public static ApiServer.State.User loggedIn(String mobile, String password) {
        ApiServer.State.User u = serverUser(mobile, password);
        User user = new User();
        user.setId(u.id);
        user.setMobile(mobile);
        user.setPassword(password);
        user.setToken(ApiServer.state().newToken(u));
        UserManager.getInstance().saveUser(user);
        assertNotNull(UserManager.getInstance().getToken());
        return u;
    }
}
