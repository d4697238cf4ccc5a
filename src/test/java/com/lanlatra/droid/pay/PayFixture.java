package com.lanlatra.droid.pay;

import static com.lanlatra.droid.StandInSupport.call;
import static com.lanlatra.droid.StandInSupport.waitFor;

import com.google.gson.JsonObject;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.payment.WechatPayManager;

import apistub.ApiServer;

/**
 * The payment screens' fixtures on the API stand-in: a logged-in user with a balance
 * (stub/user/balance), a deposit and orders made through the stand-in's own paths, an order a
 * driver has accepted and a bill photo.
 */
public final class PayFixture {

    private PayFixture() {
    }

    /** A new user of the stand-in, logged in on the app, with this balance credited. */
    public static ApiServer.State.User login(double balance) {
        ApiServer.State.User u = StandInSupport.login();
        if (balance > 0) {
            call("stub/user/balance", "mobile", u.mobile, "amount", String.valueOf(balance));
        }
        return u;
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

    /** An order of u that a driver has accepted (what stub/order/load moves on). */
    public static ApiServer.State.Order acceptedOrder(ApiServer.State.User u) {
        ApiServer.State.Order o = new ApiServer.State.Order();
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

    /** A small PNG the stand-in ships (a bill photo). */
    public static byte[] png() throws Exception {
        return ApiServer.class.getResourceAsStream("static/icon.png").readAllBytes();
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
        waitFor(() -> BalanceManager.getInstance().getBalance() == expected);
    }
}
