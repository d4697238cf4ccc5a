package com.lanlatra.droid.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;

import apistub.ApiServer;
import apistub.ApiServer.State;

/**
 * Shared by the bill, invoice and flow tests: a logged-in user on the API stand-in, an order of
 * theirs, the stand-in's stub/ paths (the driver's and the platform's side), and waiting on the
 * main looper while the stand-in answers.
 */
public final class MoneyTestSupport {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private MoneyTestSupport() {
    }

    /** A user of the stand-in, logged in on the app's side too. */
    public static State.User login(String mobile) {
        State st = ApiServer.state();
        State.User u = new State.User();
        u.id = st.nextId();
        u.type = "1";
        u.mobile = mobile;
        u.loginName = mobile;
        st.users.put(u.id, u);
        User user = new User();
        user.setId(u.id);
        user.setMobile(mobile);
        user.setToken(st.newToken(u));
        UserManager.getInstance().saveUser(user);
        return u;
    }

    /** An order of u that a driver has accepted (what stub/order/load moves on). */
    public static State.Order acceptedOrder(State.User u) {
        State.Order o = new State.Order();
        o.id = ApiServer.state().nextId();
        o.userId = u.id;
        o.orderNo = "YD" + o.id;
        o.vehicleType = "1";
        o.vehicleTypeDesc = "小型货车";
        o.startAddress = "人民广场";
        o.endAddress = "浦东物流园";
        o.submitted = true;
        o.driverId = "d1";
        o.status = 3;
        ApiServer.state().orders.add(0, o);
        return o;
    }

    /** A stub/ path with form fields (name, value, ...) and optional PNG files; its reply. */
    public static JsonObject stub(String path, String[] fields, byte[]... photos) throws Exception {
        return post(path, null, fields, photos);
    }

    /** A path called as the logged-in user (the headers the app sends); its reply. */
    public static JsonObject call(String path, String... fields) throws Exception {
        return post(path, UserManager.getInstance().getToken(), fields);
    }

    private static JsonObject post(String path, String token, String[] fields, byte[]... photos) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < photos.length; i++) {
            body.addFormDataPart("photo" + i, "photo" + i + ".png", RequestBody.create(MediaType.parse("image/png"), photos[i]));
        }
        Request.Builder request = new Request.Builder().url(ApiServer.baseUrl() + path).post(body.build());
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(path + ": " + reply, reply.get("code").getAsInt() == 0);
            return reply;
        }
    }

    /** Idles the main looper (with short sleeps for the stand-in's answers) until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A small PNG the stand-in ships (a bill photo). */
    public static byte[] png() throws Exception {
        return ApiServer.class.getResourceAsStream("static/icon.png").readAllBytes();
    }

    /** The text of one of the activity's TextViews. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap in the middle of a view (what BigImageActivity's photo view takes as a photo tap). */
    public static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Builds the activity the last one started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
