package com.lanlatra.droid.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.payment.WechatPayManager;
import com.lanlatra.droid.user.UserManager;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Shared set-up for the payment screens' tests: a logged-in user of the API stand-in, its
 * balance (stub/user/balance), a deposit and orders made through the stand-in's own paths, and
 * waiting on the main looper while the stand-in answers.
 */
public final class PayFixture {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int sNext;

    private PayFixture() {
    }

    public static void startServer() throws Exception {
        ApiServer.start(0);
        System.setProperty("truckmaster.api.url", ApiServer.baseUrl());
    }

    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("truckmaster.api.url");
    }

    /** A new user of the stand-in, logged in on the app, with this balance credited. */
    public static ApiServer.State.User login(double balance) {
        ApiServer.State st = ApiServer.state();
        ApiServer.State.User u = new ApiServer.State.User();
        u.id = st.nextId();
        u.type = "1";
        u.mobile = String.format("1390000%04d", ++sNext);
        u.password = "123456";
        st.users.put(u.id, u);
        User user = new User();
        user.setId(u.id);
        user.setMobile(u.mobile);
        user.setToken(st.newToken(u));
        UserManager.getInstance().saveUser(user);
        if (balance > 0) {
            call("stub/user/balance", "mobile", u.mobile, "amount", String.valueOf(balance));
        }
        return u;
    }

    /** POSTs a form to the stand-in as the logged-in user; the reply (code 0 checked). */
    public static JsonObject call(String path, String... fields) {
        JsonObject reply = post(path, fields);
        assertEquals(path + ": " + reply, 0, reply.get("code").getAsInt());
        return reply;
    }

    /** POSTs a form to the stand-in as the logged-in user; the reply as it comes. */
    public static JsonObject post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder req = new Request.Builder().url(ApiServer.baseUrl() + path).post(form.build());
        if (UserManager.getInstance().isLogin()) {
            req.header("Authorization", UserManager.getInstance().getToken())
                    .header("userId", UserManager.getInstance().getLoginUid());
        }
        try (okhttp3.Response r = HTTP.newCall(req.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Pays the deposit from the balance (the stand-in needs one held for booking). */
    public static void payDeposit() {
        JsonObject trade = call("u/trade/create_trade_record", "payment", "5", "amount", "500", "pay_to", "0",
                "trade_type", "1").getAsJsonObject("data");
        call("u/trade/do_trade", "trade_no", trade.get("no").getAsString());
    }

    /**
     * A booked order (deposit held): 10 t at 20 a ton, settlement 1 (30% prepaid) or 2, and an
     * urgent fee (0 or one of data.json's).
     */
    public static OrderBean book(int settlement, int urgent) {
        String id = call("u/order/create_order", "vehicle_type", "1", "start_address", "人民广场",
                "end_address", "虹桥火车站", "appt_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .getAsJsonObject("data").get("id").getAsString();
        JsonObject order = call("u/order/submit_order", "order_id", id, "settlement", String.valueOf(settlement),
                "cargo_weight", "10", "unit_amount_ton", "20", "urgent_amount", String.valueOf(urgent),
                "from_name", "张三", "from_tel", "13800000001", "to_name", "李四", "to_tel", "13800000002",
                "cargo_medium", "钢材").getAsJsonObject("data");
        return ApiServer.GSON.fromJson(order, OrderBean.class);
    }

    /** The order as the stand-in serves it now. */
    public static OrderBean order(String id) {
        return ApiServer.GSON.fromJson(call("u/order/get_order_info", "order_id", id).get("data"), OrderBean.class);
    }

    /**
     * WechatPayManager keeps its WeChat API with the Application of the test that made it first;
     * each test has its own Application, so a test that pays by WeChat starts from none, as a new
     * process would.
     */
    public static void freshWechat() {
        try {
            java.lang.reflect.Field api = WechatPayManager.class.getDeclaredField("mWXApi");
            api.setAccessible(true);
            api.set(WechatPayManager.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app fetch the balance (BalanceManager) before a screen compares against it. */
    public static void fetchBalance(double expected) {
        BalanceManager.getInstance().requestBalanceInfo();
        idleUntil(() -> BalanceManager.getInstance().getBalance() == expected);
    }

    /** Idles the main looper (callbacks of the stand-in's answers) until cond holds, or fails. */
    public static void idleUntil(BooleanSupplier cond) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting on the stand-in");
    }
}
