package com.lanlatra.droid.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Test help around the API stand-in: a user it knows, logged in on the app side; its stub/ paths;
 * idling the main looper while the app's calls are answered.
 */
public final class StandIn {

    private StandIn() {
    }

    /** A person user of the stand-in, logged in as the login screen would keep it. */
    public static ApiServer.State.User login(String mobile) {
        ApiServer.State st = ApiServer.state();
        ApiServer.State.User u = new ApiServer.State.User();
        u.id = st.nextId();
        u.type = "1";
        u.mobile = mobile;
        u.loginName = mobile;
        u.password = "123456";
        st.users.put(u.id, u);
        User user = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(u), User.class);
        user.setToken(st.newToken(u));
        UserManager.getInstance().saveUser(user);
        return u;
    }

    /** POSTs form fields (name, value, ...) to a stand-in path; returns the reply's text. */
    public static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper (up to 5 s) until done says so. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
