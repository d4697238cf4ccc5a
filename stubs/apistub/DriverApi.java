/*
 * Stand-in-only paths (under stub/, no login) that move an order the way its driver and the
 * platform staff would, for tests and for a person with curl: a driver (or a fleet, with one
 * sub-order per driver) accepts, reports positions, loads and delivers with the bill's weights
 * and photos, or gives the order back; the platform confirms an offline payment, moves a turn-out
 * or withdrawal on, or credits a balance (the app has no top-up). Each makes the message the user
 * would get. Drivers and fleets come from data.json.
 */
package apistub;

import apistub.ApiServer.Part;
import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;
import apistub.ApiServer.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static apistub.ApiServer.GSON;
import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class DriverApi {

    private DriverApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        // order_id; driver_id (default: the nearest driver of the order's car type) or fleet_id
        // with drivers (ids joined by ",", default all the fleet's)
        ApiServer.open("stub/order/accept", DriverApi::accept);
        // order_id (a driver's order or sub-order), lat, lon: a point of the track, and where the driver is
        ApiServer.open("stub/order/position", r -> {
            Order o = OrderApi.order(r.str("order_id"));
            if (o == null || o.driverId == null || o.status < OrderApi.ACCEPTED || o.status > OrderApi.DELIVERED) {
                return fail(1001, "订单不在司机手中（车队订单请对子订单上报）");
            }
            if (!r.has("lat") || !r.has("lon")) {
                return fail(1001, "缺少 lat/lon");
            }
            o.locus.add(new double[]{r.num("lat", 0), r.num("lon", 0)});
            st().driverLocations.put(o.driverId, new double[]{r.num("lon", 0), r.num("lat", 0)});
            return ok(o.locus.size());
        });
        // order_id, tare_weight, gross_weight, photo files (multipart, any names): 3 -> 4, 4 -> 5
        ApiServer.open("stub/order/load", r -> bill(r, false));
        ApiServer.open("stub/order/deliver", r -> bill(r, true));
        // order_id, reason: the driver gives an accepted order back; it waits for a driver again (97)
        ApiServer.open("stub/order/cancel", r -> {
            Order o = OrderApi.order(r.str("order_id"));
            if (o == null || o.driverId == null || o.orderPid != null || o.status != OrderApi.ACCEPTED) {
                return fail(1001, "只有已接单、未装货的司机订单可由司机取消");
            }
            JsonObject d = ApiServer.find("drivers", "id", o.driverId, r);
            State.CancelReason c = new State.CancelReason();
            c.id = "0";
            c.cancelBy = "driver";
            c.cancelDriverName = d.get("realName").getAsString();
            c.cancelReasonsLabel = r.has("reason") ? r.str("reason") : "司机临时有事";
            c.cancelDate = State.now();
            Integer cancels = st().driverCancels.get(o.driverId);
            st().driverCancels.put(o.driverId, cancels == null ? 1 : cancels + 1);
            o.cancelReasons = c;
            o.status = OrderApi.WAIT_ACCEPT_AGAIN;
            o.driverId = null;
            o.isSeckilled = false;
            o.locus.clear();
            MessageApi.send(o.userId, MessageApi.TYPE_CANCELLED, "司机已取消接单", c.cancelDriverName + "取消了订单 "
                    + o.orderNo + "（" + c.cancelReasonsLabel + "），正在为您重新寻找司机。",
                    MessageApi.extras("orderId", o.id, "cancelBy", "driver"));
            return ok(OrderApi.json(o, r));
        });
        // trade_no: the platform has the money of an offline payment (voucher uploaded, do_trade run)
        ApiServer.open("stub/trade/confirm", r -> {
            State.Trade t = null;
            for (State.Trade each : st().trades) {
                t = each.no.equals(r.str("trade_no")) ? each : t;
            }
            if (t == null || t.payment != PayApi.PAY_OFFLINE || !t.done || t.status == 1) {
                return fail(1001, "没有待确认的线下支付");
            }
            PayApi.settle(t);
            if (t.tradeType == PayApi.TRADE_DEPOSIT) {
                MessageApi.send(t.userId, MessageApi.TYPE_NOTICE, "保证金已确认",
                        "您线下支付的保证金 " + OrderApi.trim((float) t.amount) + " 元已确认。", MessageApi.extras());
            } else {
                Order o = OrderApi.order(t.orderId);
                MessageApi.send(t.userId, MessageApi.TYPE_PAID_OFFLINE, "线下支付已确认", "订单 " + o.orderNo + " 线下支付的 "
                        + OrderApi.trim((float) t.amount) + " 元已确认。", MessageApi.extras("orderId", o.id));
            }
            return ok(t);
        });
        // id (a statement's id or no), status (1 reviewed, 2 paid out; default the next one)
        ApiServer.open("stub/flow/advance", r -> {
            for (User u : st().users.values()) {
                for (State.Flow f : u.flows) {
                    if (f.id.equals(r.str("id")) || f.no.equals(r.str("id"))) {
                        return PayApi.advance(f, u, r.intOf("status", f.status + 1));
                    }
                }
            }
            return fail(1001, "流水不存在");
        });
        // mobile, amount: the platform credits a balance
        ApiServer.open("stub/user/balance", r -> {
            User u = st().userByMobile(r.str("mobile"));
            double amount = r.num("amount", 0);
            if (u == null || amount <= 0) {
                return fail(1001, "用户不存在或金额无效");
            }
            u.balance += amount;
            JsonObject o = new JsonObject();
            o.addProperty("total", u.balance + u.deposit);
            o.addProperty("balance", u.balance);
            o.addProperty("deposit", u.deposit);
            return ok(o);
        });
    }

    private static JsonObject accept(Req r) {
        Order o = OrderApi.order(r.str("order_id"));
        if (o == null || !o.submitted || o.orderPid != null || !OrderApi.waitAccept(o)) {
            return fail(1001, "订单不在待接单状态");
        }
        String who;
        if (r.has("fleet_id")) {
            JsonObject f = ApiServer.find("fleets", "id", r.str("fleet_id"), r);
            if (f == null) {
                return fail(1001, "车队不存在");
            }
            List<String> fleetDrivers = new ArrayList<>();
            for (JsonElement e : f.getAsJsonArray("drivers")) {
                fleetDrivers.add(e.getAsString());
            }
            List<String> ids = r.has("drivers") ? Arrays.asList(r.str("drivers").split(",")) : fleetDrivers;
            if (!fleetDrivers.containsAll(ids)) {
                return fail(1001, "司机不属于该车队");
            }
            o.fleetId = f.get("id").getAsString();
            o.fleetName = f.get("name").getAsString();
            o.isFleetOrder = true;
            for (int k = 0; k < ids.size(); k++) {
                Order s = GSON.fromJson(GSON.toJson(o), Order.class);
                s.id = st().nextId();
                s.orderNo = o.orderNo + "-" + (k + 1);
                s.orderPid = o.id;
                s.submitted = true;
                s.driverId = ids.get(k).trim();
                s.cargoWeight = OrderApi.trim(Float.parseFloat(o.cargoWeight) / ids.size());
                s.orderAmount = Math.round(o.orderAmount / ids.size() * 100) / 100f;
                s.prepayAmount = 0;
                s.urgentAmount = 0;
                s.paidList.clear();
                s.status = OrderApi.ACCEPTED;
                s.isSeckilled = true;
                s.createDate = State.now();
                st().orders.add(0, s);
            }
            who = o.fleetName + "（" + ids.size() + " 辆车）";
        } else {
            JsonObject d = r.has("driver_id") ? ApiServer.find("drivers", "id", r.str("driver_id"), r) : nearest(o, r);
            if (d == null) {
                return fail(1001, "没有可接单的司机");
            }
            o.driverId = d.get("id").getAsString();
            who = d.get("realName").getAsString() + "（" + d.get("plateNumber").getAsString() + "）";
        }
        o.status = OrderApi.ACCEPTED;
        o.isSeckilled = true;
        o.cancelReasons = null;
        MessageApi.send(o.userId, MessageApi.TYPE_ACCEPTED, "司机已接单", who + "已接下订单 " + o.orderNo
                + "，将按约定时间到达装货地。", MessageApi.extras("orderId", o.id));
        return ok(OrderApi.json(o, r));
    }

    /** The nearest driver of the order's car type to its start, or null. */
    private static JsonObject nearest(Order o, Req r) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : ApiServer.data("drivers", r).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            double[] at = OrderApi.at(d);
            double distance = Math.pow(at[0] - o.startLon, 2) + Math.pow(at[1] - o.startLat, 2);
            if (d.get("vehicleType").getAsString().equals(o.vehicleType) && distance < bestDistance) {
                best = d;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Loading (accepted -> loaded, the loading bill) or delivery (loaded -> delivered, the receipt
     * bill; the user may now confirm receipt). On a fleet order it moves every sub-order that can.
     */
    private static JsonObject bill(Req r, boolean deliver) {
        Order o = OrderApi.order(r.str("order_id"));
        if (o == null) {
            return fail(1001, "订单不存在");
        }
        boolean fleet = o.isFleetOrder && o.orderPid == null;
        List<Order> targets = fleet ? OrderApi.subs(o) : Collections.singletonList(o);
        int from = deliver ? OrderApi.LOADED : OrderApi.ACCEPTED;
        State.Bill b = new State.Bill();
        if (r.has("tare_weight") && r.has("gross_weight")) {
            b.tareWeight = OrderApi.trim((float) r.num("tare_weight", 0));
            b.grossWeight = OrderApi.trim((float) r.num("gross_weight", 0));
            b.netWeight = OrderApi.trim((float) (r.num("gross_weight", 0) - r.num("tare_weight", 0)));
        }
        for (Part p : r.fileList) {
            b.picUrls.add(UploadApi.save(p, r).get("path").getAsString());
        }
        int moved = 0;
        for (Order t : targets) {
            if (t.status == from) {
                move(t, b, deliver);
                moved++;
            }
        }
        if (moved == 0) {
            return fail(1001, deliver ? "订单不在运输中" : "订单不在待装货状态");
        }
        // a fleet order moves on once all its sub-orders have
        Order parent = fleet ? o : o.orderPid == null ? null : OrderApi.order(o.orderPid);
        if (parent != null && parent.status == from) {
            int least = OrderApi.CANCELLED;
            for (Order sub : OrderApi.subs(parent)) {
                least = Math.min(least, sub.status);
            }
            if (least > from) {
                move(parent, b, deliver);
            }
        }
        MessageApi.send(o.userId, deliver ? MessageApi.TYPE_DELIVERED : MessageApi.TYPE_LOADED,
                deliver ? "货物已送达" : "司机已装货", "订单 " + o.orderNo
                        + (deliver ? " 的货物已送达，请确认收货。" : " 已装货出发，可在订单中查看轨迹。"),
                MessageApi.extras("orderId", o.id));
        return ok(OrderApi.json(o, r));
    }

    private static void move(Order t, State.Bill b, boolean deliver) {
        t.status = deliver ? OrderApi.DELIVERED : OrderApi.LOADED;
        if (deliver) {
            t.toDate = OrderApi.date(System.currentTimeMillis() / 1000);
            t.recvBill = b;
            t.recvVoucherFlag = true;
            t.displayConfirmReceiptBtn = true;
        } else {
            t.takeBill = b;
            t.takeVoucherFlag = true;
        }
    }
}
