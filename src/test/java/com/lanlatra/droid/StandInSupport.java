package com.lanlatra.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the tests that drive the app against the API stand-in (stubs/apistub): each test class
 * starts it on a free port and points the app at it (truckmaster.api.url); after each test the main
 * looper is idled, which releases ButterKnife's click debounce. The static members are the shared
 * help: users of the stand-in logged in on both sides, its stub/ and u/ paths, waiting on the main
 * looper while it answers, and shortcuts for texts, clicks and the screens the app starts.
 */
public abstract class StandInSupport {

    /** How long a wait may take: generous, so that slow or loaded machines pass. */
    private static final long TIMEOUT_MILLIS = 15000;
    private static final long SLEEP_MILLIS = 20;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int sNextMobile;
    /** The address the build gives tests that start no stand-in (the pom: a closed local port). */
    private static String sApiUrlBefore;

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start(0);
        sApiUrlBefore = System.setProperty("truckmaster.api.url", ApiServer.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        ApiServer.stop();
        if (sApiUrlBefore == null) {
            System.clearProperty("truckmaster.api.url");
        } else {
            System.setProperty("truckmaster.api.url", sApiUrlBefore);
        }
    }

    @After
    public void releaseClickDebounce() {
        idle();
    }

    // ---------------------------------------------------------------- users

    /** A person user (type 1) the stand-in knows; not logged in on the app. */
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

    /** A new stand-in user, logged in on the app as a login would leave it (the server's user, its token). */
    public static ApiServer.State.User login(String mobile, String password) {
        ApiServer.State.User u = serverUser(mobile, password);
        User user = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(u), User.class);
        user.setPassword(password);
        user.setToken(ApiServer.state().newToken(u));
        UserManager.getInstance().saveUser(user);
        assertNotNull(UserManager.getInstance().getToken());
        return u;
    }

    /** As login(mobile, password), with the password 123456. */
    public static ApiServer.State.User login(String mobile) {
        return login(mobile, "123456");
    }

    /** As login(mobile), with a phone number no other test uses. */
    public static ApiServer.State.User login() {
        return login(String.format("1390000%04d", ++sNextMobile));
    }

    // ---------------------------------------------------------------- the stand-in's paths

    /**
     * POSTs form fields (name, value, ...) to a stand-in path (a stub/ path, or a u/ path as the
     * logged-in user: the headers the app sends); the reply as it comes.
     */
    public static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return send(path, form.build());
    }

    /** As post, checking that the reply's code is 0. */
    public static JsonObject call(String path, String... fields) {
        return checked(path, post(path, fields));
    }

    /** As call, the fields (name, value, ...) and PNG files sent as a multipart form. */
    public static JsonObject upload(String path, String[] fields, byte[]... pngs) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < pngs.length; i++) {
            body.addFormDataPart("photo" + i, "photo" + i + ".png", RequestBody.create(MediaType.parse("image/png"), pngs[i]));
        }
        return checked(path, send(path, body.build()));
    }

    private static JsonObject checked(String path, JsonObject reply) {
        assertEquals(path + ": " + reply, 0, reply.get("code").getAsInt());
        return reply;
    }

    private static JsonObject send(String path, RequestBody body) {
        Request.Builder request = new Request.Builder().url(ApiServer.baseUrl() + path).post(body);
        if (UserManager.getInstance().isLogin()) {
            request.header(Api.PARAM_TOKEN, UserManager.getInstance().getToken())
                    .header(Api.PARAM_UID, UserManager.getInstance().getLoginUid());
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    // ---------------------------------------------------------------- waiting

    /**
     * Idles the main looper (the stand-in answers on OkHttp's threads, the callbacks come there)
     * with short sleeps until done holds, then once more after a short sleep for what its answer
     * brings; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 0);
    }

    /** As waitFor, the main looper's clock moving on 100 ms a round, so that delayed tasks (the 1 s location fix) come due. */
    public static void waitWhileTimePasses(BooleanSupplier done) {
        waitFor(done, 100);
    }

    private static void waitFor(BooleanSupplier done, long clockStepMillis) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            idle(clockStepMillis);
            if (done.getAsBoolean()) {
                sleep(SLEEP_MILLIS);
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out after " + TIMEOUT_MILLIS / 1000 + " s; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            sleep(SLEEP_MILLIS);
        }
    }

    /** Idles the main looper with short sleeps for this long, for answers that may come (or must not change anything). */
    public static void keepIdling(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(SLEEP_MILLIS);
        }
        idle();
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by millis, running what falls due (delayed tasks, the 1 s location fix). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    /** Waits for the latest dialog to be a shown one holding the view (not the wait dialog) and returns it. */
    public static Dialog dialogWith(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    // ---------------------------------------------------------------- screens

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then idles so that ButterKnife's click debounce is released. */
    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** A tap in the middle of a view (what BigImageActivity's photo view takes as a photo tap). */
    public static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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
}
