/*
 * Tests UserManager's session rules through the app's own HTTP service and callback. Each request
 * carries the saved token together with the user id: the matching id gets the user back, a
 * different id gets code 4001, and a token the server has dropped gives a token-timeout answer
 * plus exactly one MainEvent.EVENT_TOKEN_TIMEOUT on EventBus. The second test checks that logout
 * keeps mobile and password only when rememberPassword was set. loggedIn saves a User directly,
 * without going through the login screen.
 */
package com.lanlatra.droid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.eventbus.MainEvent;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

/** The session rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest extends StandInSupport {

    /**
     * Filled by onEvent, and cleared before the expired-token request so the count covers only
     * that request.
     */
    private final List<MainEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEvent event) {
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mobile and password are fixed, and they are the values the logout test expects to survive.
     */
    private static void loggedIn(String id, String token, boolean rememberPassword) {
        User user = new User();
        user.setId(id);
        user.setMobile("13800000003");
        user.setPassword("secret3");
        user.setToken(token);
        user.setRememberPassword(rememberPassword);
        UserManager.getInstance().saveUser(user);
    }

    /** u/user/me through the app's service and callback; returns the answer. */
    private static ResponseData<User> requestUserInfo() {
        // A list holds the answer because the anonymous callback can only capture effectively
        // final variables.
        final List<ResponseData<User>> answers = new ArrayList<>();
        ServiceFactory.getUserService().requestUserInfo().enqueue(new HttpCallback<ResponseData<User>>() {
            @Override
            public void onResponse(ResponseData<User> data) {
                answers.add(data);
            }

            @Override
            public void onFailure(Throwable t) {
                // Any transport failure becomes an AssertionError instead of a silent missing
                // answer.
                throw new AssertionError(t);
            }
        });
        // enqueue answers asynchronously; the wait ends once the callback has added the answer.
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void eachCallCarriesTokenAndUidUntilTheServerDropsTheToken() throws Exception {
        EventBus.getDefault().register(this);
        ApiServer.State.User u = serverUser("13800000003", "secret3");
        // newToken makes the server accept a token for u without a login.
        String token = ApiServer.state().newToken(u);

        loggedIn(u.id, token, false);
        assertEquals(u.id, requestUserInfo().getData().getId());
        // Same token, id "0": the server matches the uid against the token's user and refuses with
        // 4001.
        loggedIn("0", token, false);
        assertEquals(4001, requestUserInfo().getCode()); // the uid goes with the token

        loggedIn(u.id, token, false);
        // The token is dropped only on the server; the app still sends it.
        ApiServer.state().tokens.remove(token);
        mEvents.clear();
        assertTrue(requestUserInfo().isTokenTimeout());
        // One event means the timeout was reported once for the single failing request.
        assertEquals(1, mEvents.size());
        assertEquals(MainEvent.EVENT_TOKEN_TIMEOUT, mEvents.get(0).getEvent());
    }

    @Test
    public void logoutKeepsOnlyTheRememberedPhoneAndPassword() {
        loggedIn("7", "t7", true);
        assertTrue(UserManager.getInstance().isLogin());

        UserManager.getInstance().logout();
        // The checks run after init() as well as logout, so the remembered fields must survive
        // both.
        UserManager.getInstance().init();
        User user = UserManager.getInstance().getUser();
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(user.getId());
        assertEquals("13800000003", user.getMobile());
        assertEquals("secret3", user.getPassword());

        // Without rememberPassword, logout clears the mobile too.
        loggedIn("7", "t7", false);
        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUser().getMobile());
    }
}
