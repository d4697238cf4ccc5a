/*
 * Drives the app's JPush handling by sending the broadcasts itself, each carrying an ApiServer
 * message serialized under "jsonValue" in EXTRA_EXTRA. The first test follows a server-side audit
 * event through a received notification, posted on EventBus as EventReceiveMessage, and then a tap
 * that opens AuditFailureActivity and sets the message's status on the server. The second logs in
 * through LoginActivity and checks the alias and tags that reach JPushInterface. Logins, server
 * posts and waiting come from StandInSupport.
 */
package com.lanlatra.droid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.eventbus.EventReceiveMessage;
import com.lanlatra.droid.message.audit.AuditFailureActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.login.LoginActivity;
import com.truckmaster.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apistub.ApiServer;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends StandInSupport {

    /** Keeps the EventReceiveMessage events posted. */
    public static class Received {
        /**
         * A separate subscriber object lets the test scope registration to exactly the push it
         * wants to count.
         */
        final List<EventReceiveMessage> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventReceiveMessage event) {
            events.add(event);
        }
    }

    /** A JPush broadcast carrying the message as the server pushes it (its JSON under jsonValue). */
    private static void push(String action, ApiServer.State.Message message) {
        // The message JSON goes in as a string value of "jsonValue", not as nested JSON, and
        // ApiServer.GSON gives it the server's field names.
        JsonObject extra = new JsonObject();
        extra.addProperty("jsonValue", ApiServer.GSON.toJson(message));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        // The package name as category lets a receiver whose filter names that category match the
        // broadcast.
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra.toString());
        app.sendBroadcast(intent);
        // Idling after sending gives the receiver a chance to run before the caller asserts.
        idle();
    }

    @Test
    public void aPushIsPostedWhenItArrivesAndOpensItsScreenWhenTapped() throws Exception {
        ApiServer.State.User u = login("13800000021");
        // Status "4" makes the server record an audit message for this user; get(0) takes it as
        // the first message in server state.
        post("stub/user/audit", "mobile", u.mobile, "status", "4", "label", "营业执照");
        final ApiServer.State.Message message = ApiServer.state().messages.get(0);

        Received received = new Received();
        EventBus.getDefault().register(received);
        // Registration wraps only the received push, so the opened push below adds nothing to the
        // count.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, message);
        EventBus.getDefault().unregister(received);
        assertEquals(1, received.events.size());
        assertEquals(message.id, received.events.get(0).getMessage().getId());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, message);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuditFailureActivity.class.getName(), opened.getComponent().getClassName());
        // The screen's keyId is the message's authedFailId extra read as a string.
        assertEquals(message.extras.get("authedFailId").getAsString(), opened.getStringExtra("keyId"));
        // Comparing getFlags for equality requires NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        // The status changes on the server after the screen opens, so the test waits for it before
        // asserting.
        waitFor(() -> message.status);
        assertTrue(message.status);
    }

    @Test
    public void loggingInSetsTheAliasAndTags() throws Exception {
        ApiServer.State.User u = login("13800000022");
        // Clearing the session left by login(...) makes the login screen perform a real login.
        UserManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(u.mobile);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(u.password);
        login.findViewById(R.id.tvLogin).performClick();
        // Login completes asynchronously; the idle() after it lets the alias and tag setting that
        // follows run.
        waitFor(() -> UserManager.getInstance().isLogin());
        idle();
        // debug builds register "dev_" + the user id; the user's type is the tag
        assertEquals("dev_" + u.id, JPushInterface.getAlias());
        assertEquals(Collections.singleton("1"), JPushInterface.getTags());
    }
}
