package com.lanlatra.droid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lanlatra.droid.bean.User;
import com.truckmaster.customer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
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

    /** An image file in the app's cache: one colour. */
    public static File image(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, name);
    }

    /**
     * An image of a card that carries its fields ("key=value" lines) in its pixels as the
     * stand-in's CardReader reads them: 8 px squares, 32 a row, black for a 1 bit.
     */
    public static File cardImage(String name, String fields) throws IOException {
        byte[] text = fields.getBytes(StandardCharsets.UTF_8);
        int rows = (text.length + 1) * 8 / 32 + 1;
        Bitmap bitmap = Bitmap.createBitmap(32 * 8, rows * 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < text.length * 8; i++) {
            if ((text[i / 8] >> (7 - i % 8) & 1) == 1) {
                for (int p = 0; p < 64; p++) {
                    bitmap.setPixel(i % 32 * 8 + p % 8, i / 32 * 8 + p / 8, Color.BLACK);
                }
            }
        }
        return save(bitmap, name);
    }

    private static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks image in the gallery from the photo popup that clicking view opens. */
    public static void pickFromGallery(Activity a, int view, File image) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, view);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }
}
