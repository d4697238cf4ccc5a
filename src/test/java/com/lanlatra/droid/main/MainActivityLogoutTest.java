package com.lanlatra.droid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.eventbus.MainEvent;
import com.lanlatra.droid.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLogoutTest extends StandInSupport {

    @Before
    public void freshBus() throws Exception {
        // main screens that earlier tests built and never destroyed stay subscribed to the default
        // bus and would take the MainEvent first: a new default bus leaves them out
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void anExpiredTokenLogsOutOnceInTwoSeconds() throws Exception {
        login("13800000041");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        keepIdling(5000);

        // the server forgets the token: the next call (the unread count on resume) is refused with 4001
        ApiServer.state().tokens.clear();
        controller.pause().resume();
        waitFor(() -> !UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent retry = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, retry.getFlags());

        // within two seconds another refusal changes nothing
        EventBus.getDefault().post(MainEvent.create(MainEvent.EVENT_USER_DELETED));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.destroy();
    }
}
