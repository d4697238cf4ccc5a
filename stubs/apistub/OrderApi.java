/*
 * Stand-in for the server side of MainService's order paths (com.lanlatra.droid.app.http.service):
 * booking (create_order, gated by the deposit; submit_order, priced from the request and
 * data.json), the order lists by state, a fleet order's sub-orders, detail, cancel, confirm
 * receipt, delete, comment, track, bills, invoices, nearby drivers and depots, driver info.
 * Order status (OrderBean's checks): 1 waiting for a driver (97 again after a driver cancelled),
 * 3 accepted (waiting to load), 4 loaded (on the way), 5 delivered (waiting for the receipt),
 * 6 completed (isCompleted), 99 cancelled. DriverApi moves orders as the driver would.
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;
import apistub.ApiServer.State.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class OrderApi {

    static final int WAIT_ACCEPT = 1;
    static final int WAIT_ACCEPT_AGAIN = 97;
    static final int ACCEPTED = 3;
    static final int LOADED = 4;
    static final int DELIVERED = 5;
    static final int COMPLETED = 6;
    static final int CANCELLED = 99;

    /** create_order/submit_order: the user holds no deposit (MainPresenter opens the deposit screen) */
    static final int CODE_NO_DEPOSIT = 3022;
    /** cancel_order: a driver has accepted; confirm_cancel=true cancels anyway (OrderCancelPresenter) */
    static final int CODE_CONFIRM_CANCEL = 3036;

    private OrderApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        // a draft order: route, car type and time; code 3022 (with the draft) when no deposit is held
        ApiServer.route("u/order/create_order", r -> {
            JsonObject car = ApiServer.find("carTypes", "value", r.str("vehicle_type"), r);
            if (car == null) {
                return fail(1001, "请选择车型");
            }
            if (!r.has("start_address") || !r.has("end_address") || !r.has("appt_time")) {
                return fail(3011, "请完善起点、终点和用车时间");
            }
            Order o = new Order();
            o.id = st().nextId();
            o.userId = r.user.id;
            o.orderNo = "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
            o.vehicleType = r.str("vehicle_type");
            o.vehicleTypeDesc = car.get("label").getAsString();
            o.startAddress = r.str("start_address");
            o.startLat = r.num("start_lat", 0);
            o.startLon = r.num("start_lon", 0);
            o.endAddress = r.str("end_address");
            o.endLat = r.num("end_lat", 0);
            o.endLon = r.num("end_lon", 0);
            o.fromDate = date(Long.parseLong(r.str("appt_time")));
            o.createDate = State.now();
            st().orders.add(0, o);
            JsonObject d = pick(ApiServer.GSON.toJsonTree(o).getAsJsonObject(), "id", "vehicleType",
                    "vehicleTypeDesc", "fromDate", "startAddress", "startLat", "startLon", "endAddress", "endLat", "endLon");
            d.addProperty("userIsAcount", userIsAcount(r.user));
            if (PayApi.heldDeposit(r.user) == null) {
                JsonObject reply = fail(CODE_NO_DEPOSIT, "当前未缴纳保证金");
                reply.add("data", d);
                return reply;
            }
            JsonObject reply = ok(d);
            reply.addProperty("message", "请填写货物信息");
            return reply;
        });
        ApiServer.route("u/order/submit_order", OrderApi::submit);
        // query_type 1 in service, 2 completed, 3 cancelled (OrderListPresenter)
        ApiServer.route("u/order/order_list", r -> {
            int type = r.intOf("query_type", 1);
            List<JsonObject> list = new ArrayList<>();
            for (Order o : st().orders) {
                if (o.userId.equals(r.user.id) && o.submitted && !o.deleted && o.orderPid == null
                        && (type == 2 ? o.status == COMPLETED : type == 3 ? o.status == CANCELLED
                        : o.status != COMPLETED && o.status != CANCELLED)) {
                    list.add(json(o, r));
                }
            }
            return ApiServer.okPage(list, r);
        });
        ApiServer.route("u/order/assign_order_list", r -> {
            Order parent = userOrder(r.user, r.str("order_id"));
            if (parent == null) {
                return fail(1001, "订单不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (Order o : subs(parent)) {
                list.add(json(o, r));
            }
            return ApiServer.okPage(list, r);
        });
        ApiServer.route("u/order/get_order_info", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            return o == null ? fail(1001, "订单不存在") : ok(json(o, r));
        });
        ApiServer.route("u/order/get_order_locus", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            if (o == null) {
                return fail(1001, "订单不存在");
            }
            JsonArray points = new JsonArray();
            for (double[] p : o.locus) {
                JsonObject point = new JsonObject();
                point.addProperty("lat", p[0]);
                point.addProperty("lon", p[1]);
                points.add(point);
            }
            JsonObject track = new JsonObject();
            track.add("orderLocusList", points);
            return ok(track);
        });
        ApiServer.route("u/order/cancel_order", OrderApi::cancel);
        ApiServer.route("u/order/order_confirm_receipt", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            if (o == null || o.status != DELIVERED) {
                return fail(1001, "货物送达后才能确认收货");
            }
            for (Order s : subs(o)) {
                complete(s);
            }
            complete(o);
            MessageApi.send(o.userId, MessageApi.TYPE_COMPLETED, "订单已完成",
                    "订单 " + o.orderNo + " 已确认收货，欢迎评价本次服务。", MessageApi.extras("orderId", o.id));
            return ok(null);
        });
        ApiServer.route("u/order/delete_order", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            if (o == null || (o.status != COMPLETED && o.status != CANCELLED)) {
                return fail(1001, "只能删除已完成或已取消的订单");
            }
            o.deleted = true;
            return ok(null);
        });
        // tags: the chosen tag texts joined by "," (TagsSelectAdapter)
        ApiServer.route("u/order/comment_order", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            double score = r.num("star_score", 0);
            if (o == null || o.status != COMPLETED || o.isCommented) {
                return fail(1001, "订单完成后可评价一次");
            }
            if (score < 1 || score > 5 || !r.has("tags")) {
                return fail(1001, "请打分并选择标签");
            }
            State.Comment c = new State.Comment();
            c.score = score;
            c.content = r.str("content");
            c.tags = new ArrayList<>(Arrays.asList(r.str("tags").split(",")));
            o.orderComment = c;
            o.isCommented = true;
            return ok(null);
        });
        // voucher_type 1 the loading bill, others the receipt bill
        ApiServer.route("u/order/get_order_voucher", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            State.Bill bill = o == null ? null : r.intOf("voucher_type", 1) == 1 ? o.takeBill : o.recvBill;
            if (bill == null) {
                return fail(1001, "司机尚未上传该单据");
            }
            JsonObject b = ApiServer.GSON.toJsonTree(bill).getAsJsonObject();
            JsonArray urls = new JsonArray();
            for (String path : bill.picUrls) {
                urls.add(ApiServer.fileUrl(path, r));
            }
            b.add("picUrls", urls);
            return ok(b);
        });
        ApiServer.route("u/order/get_order_invoice", r -> {
            Order o = userOrder(r.user, r.str("order_id"));
            return o == null || o.invoice == null ? fail(1001, "该订单未申请发票") : ok(o.invoice);
        });
        ApiServer.route("u/order/order_invoice", OrderApi::invoice);
        // asked for on the main screen logged in or not (a guest sees the drivers too)
        ApiServer.open("u/nearby", r -> {
            List<JsonObject> near = near(ApiServer.data("drivers", r).getAsJsonArray(), r);
            List<JsonObject> contents = new ArrayList<>();
            for (JsonObject d : near) {
                if (!r.has("vehicle_type") || r.str("vehicle_type").equals(d.get("vehicleType").getAsString())) {
                    contents.add(location(at(d)));
                }
            }
            JsonObject data = new JsonObject();
            data.add("contents", ApiServer.GSON.toJsonTree(page(contents, r)));
            return ok(data);
        });
        ApiServer.open("public/nearby/depots", r -> {
            List<JsonObject> contents = new ArrayList<>();
            for (JsonObject d : near(ApiServer.data("depots", r).getAsJsonArray(), r)) {
                contents.add(location(at(d)));
            }
            List<JsonObject> page = page(contents, r);
            JsonObject data = new JsonObject();
            data.addProperty("total", contents.size());
            data.addProperty("size", page.size());
            data.add("contents", ApiServer.GSON.toJsonTree(page));
            return ok(data);
        });
        ApiServer.route("u/user/get_driver_info", r -> {
            JsonObject d = ApiServer.find("drivers", "id", r.str("driver_id"), r);
            if (d == null) {
                return fail(1001, "司机不存在");
            }
            JsonObject info = pick(d, "id", "realName", "mobile", "avatarUrl", "idCardNumber",
                    "idCardFrontPicUrl", "idCardInversePicUrl", "drivingLicencePicUrl");
            info.add("driverCount", counts(d.get("id").getAsString(), null, d.get("creditScore").getAsFloat()));
            return ok(info);
        });
    }

    /** Fills and publishes a draft: contacts, cargo, settlement and the prices they make. */
    private static JsonObject submit(Req r) {
        Order o = userOrder(r.user, r.str("order_id"));
        if (o == null || o.submitted) {
            return fail(1001, "订单不存在或已提交");
        }
        State.Deposit deposit = PayApi.heldDeposit(r.user);
        if (deposit == null) {
            return fail(CODE_NO_DEPOSIT, "当前未缴纳保证金");
        }
        int settlement = r.intOf("settlement", 0);
        float weight = (float) r.num("cargo_weight", 0);
        float unit = (float) r.num("unit_amount_ton", 0);
        float urgent = (float) r.num("urgent_amount", 0);
        if (!r.has("from_name") || !r.has("from_tel") || !r.has("to_name") || !r.has("to_tel")
                || !r.has("cargo_medium") || weight <= 0 || unit <= 0) {
            return fail(3011, "请完善货物、联系人和运价");
        }
        if (settlement < 1 || settlement > 3
                || (settlement == 3 && (!userIsAcount(r.user) || r.intOf("charge_month", 0) <= 0))) {
            return fail(1001, "结算方式无效");
        }
        // a listed urgent fee or any other positive amount typed in FeeDialog
        if (urgent < 0) {
            return fail(1001, "急时费无效");
        }
        float freight = unit * weight;
        o.settlement = settlement;
        o.unitAmountTon = unit;
        o.cargoWeight = trim(weight);
        o.cargoMedium = r.str("cargo_medium");
        o.urgentAmount = urgent;
        o.isUrgent = urgent > 0;
        o.orderAmount = Math.round((freight + urgent) * 100) / 100f;
        float percent = Float.parseFloat(ApiServer.config("user_order_percent")) / 100f;
        o.prepayAmount = settlement == 1 ? (int) (freight * 100 * percent) / 100f : 0;
        o.isCharge = settlement == 3;
        o.chargeMonth = settlement == 3 ? r.str("charge_month") : null;
        o.rebateAmount = trim((float) r.num("rebate_amount", 0));
        o.distance = String.format("%.1f", r.num("distance", 0));
        o.fromName = r.str("from_name");
        o.fromTel = r.str("from_tel");
        o.toName = r.str("to_name");
        o.toTel = r.str("to_tel");
        o.toDate = r.has("to_date") ? date(Long.parseLong(r.str("to_date"))) : null;
        o.expectToDate = r.has("expect_to_date") ? date(Long.parseLong(r.str("expect_to_date"))) : null;
        o.referencePrice = r.str("reference_price");
        o.notes = r.str("notes");
        o.status = WAIT_ACCEPT;
        o.submitted = true;
        o.createDate = State.now();
        if (deposit.orderId == null) {
            deposit.orderId = o.id;
        }
        MessageApi.send(o.userId, MessageApi.TYPE_PUBLISHED, "订单已发布",
                "订单 " + o.orderNo + " 已发布，正在为您寻找附近的司机。", MessageApi.extras("orderId", o.id));
        JsonObject reply = ok(json(o, r));
        reply.addProperty("message", "下单成功");
        return reply;
    }

    /** A user's cancel: free while waiting for a driver; after acceptance only when confirmed. */
    private static JsonObject cancel(Req r) {
        Order o = userOrder(r.user, r.str("order_id"));
        if (o == null || o.orderPid != null || (!waitAccept(o) && o.status != ACCEPTED)) {
            return fail(1001, "订单当前状态不能取消");
        }
        boolean accepted = o.status == ACCEPTED;
        if (accepted && !"true".equals(r.str("confirm_cancel"))) {
            return fail(CODE_CONFIRM_CANCEL, "司机已接单，现在取消将从保证金中扣除"
                    + trim(ApiServer.data("cancelDeduct", r).getAsFloat()) + "元，确定要取消订单吗？");
        }
        State.CancelReason c = new State.CancelReason();
        c.id = r.str("cancel_reasons_value");
        c.cancelBy = "user";
        c.cancelReasonsLabel = r.str("cancel_reasons_label");
        c.notes = r.str("notes");
        c.cancelDate = State.now();
        for (Order s : subs(o)) {
            s.status = CANCELLED;
            s.cancelReasons = c;
        }
        o.status = CANCELLED;
        o.cancelReasons = c;
        o.displayConfirmReceiptBtn = false;
        PayApi.orderCancelled(o, accepted, r);
        MessageApi.send(o.userId, MessageApi.TYPE_CANCELLED, "订单已取消", "订单 " + o.orderNo + " 已取消。",
                MessageApi.extras("orderId", o.id, "cancelBy", "user"));
        return ok(null);
    }

    /** One invoice per completed order; the special kind (1) needs the bank fields too. */
    private static JsonObject invoice(Req r) {
        Order o = userOrder(r.user, r.str("order_id"));
        if (o == null || o.status != COMPLETED || o.isInvoiced) {
            return fail(1001, "订单完成后可申请一次发票");
        }
        int type = r.intOf("invoice_type", 0);
        if (!r.has("invoice_head") || !r.has("name") || !r.has("tel_mobile") || !r.has("taxpayer_no")
                || !r.has("address") || (type == 1 && (!r.has("bank_name") || !r.has("bank_card_no")))) {
            return fail(3011, "请完善发票信息");
        }
        State.Invoice i = new State.Invoice();
        i.createDate = State.now();
        i.invoiceType = type;
        i.invoiceHead = r.str("invoice_head");
        i.name = r.str("name");
        i.telMobile = r.str("tel_mobile");
        i.taxpayerNo = r.str("taxpayer_no");
        i.bankName = r.str("bank_name");
        i.bankCardNo = r.str("bank_card_no");
        i.address = r.str("address");
        i.notes = r.str("notes");
        o.invoice = i;
        o.isInvoiced = true;
        return ok(null);
    }

    private static void complete(Order o) {
        o.status = COMPLETED;
        o.isCompleted = true;
        o.displayConfirmReceiptBtn = false;
    }

    // ---------------------------------------------------------------- shared with the other areas

    static boolean waitAccept(Order o) {
        return o.status == 0 || o.status == 1 || o.status == 2 || o.status == 97 || o.status == 98;
    }

    /** Account-period users (may choose settlement 3): verified companies. */
    static boolean userIsAcount(User u) {
        return "2".equals(u.type) && u.auditStatus == 3;
    }

    static Order order(String id) {
        for (Order o : st().orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    static Order userOrder(User u, String id) {
        Order o = order(id);
        return o != null && o.userId.equals(u.id) && !o.deleted ? o : null;
    }

    /** A fleet order's sub-orders, oldest first. */
    static List<Order> subs(Order parent) {
        List<Order> list = new ArrayList<>();
        for (Order o : st().orders) {
            if (parent.id.equals(o.orderPid)) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** The order with the driver's, vehicle's or fleet's details and counts for r. */
    static JsonObject json(Order o, Req r) {
        JsonObject j = ApiServer.GSON.toJsonTree(o).getAsJsonObject();
        if (o.driverId != null) {
            JsonObject d = ApiServer.find("drivers", "id", o.driverId, r);
            j.add("driverInfo", pick(d, "id", "realName", "mobile", "avatarUrl"));
            JsonObject v = pick(d, "plateNumber", "vehicleType");
            v.addProperty("id", "v" + o.driverId);
            v.addProperty("auditStatus", "3");
            v.addProperty("authcProcessStatus", "authorized");
            v.addProperty("isAuthed", true);
            j.add("vehicleInfo", v);
            j.add("driverCountInfo", counts(o.driverId, null, d.get("creditScore").getAsFloat()));
        } else if (o.fleetId != null) {
            JsonObject f = ApiServer.find("fleets", "id", o.fleetId, r);
            j.add("fleetInfo", pick(f, "id", "auditStatus", "authcProcessStatus", "isAuthed",
                    "roadTransportLicensePicUrl", "hazardousTransportLicensePicUrl"));
            j.add("driverCountInfo", counts(null, o.fleetId, f.get("creditScore").getAsFloat()));
        }
        return j;
    }

    /** DriverCountBean of a driver (or a fleet): its orders, completions, comments, cancels. */
    private static JsonObject counts(String driverId, String fleetId, float creditScore) {
        int orders = 0;
        int served = 0;
        int comments = 0;
        double scores = 0;
        for (Order o : st().orders) {
            if (driverId != null ? driverId.equals(o.driverId) : fleetId.equals(o.fleetId)) {
                orders++;
                served += o.isCompleted ? 1 : 0;
                if (o.orderComment != null) {
                    comments++;
                    scores += o.orderComment.score;
                }
            }
        }
        Integer cancels = driverId == null ? null : st().driverCancels.get(driverId);
        JsonObject c = new JsonObject();
        c.addProperty("creditScore", creditScore);
        c.addProperty("commentAvgScore", comments == 0 ? 0 : Math.round(scores / comments * 10) / 10.0);
        c.addProperty("commentTotalCount", comments);
        c.addProperty("serviceTotalCount", served);
        c.addProperty("orderTotalCount", orders);
        c.addProperty("refuseOrderCount", 0);
        c.addProperty("cancelOrderCount", cancels == null ? 0 : cancels);
        return c;
    }

    /** A driver's (or depot's) position, [lon, lat]: the last one reported, else data.json's. */
    static double[] at(JsonObject item) {
        double[] at = st().driverLocations.get(item.get("id").getAsString());
        JsonArray l = item.getAsJsonArray("location");
        return at != null ? at : new double[]{l.get(0).getAsDouble(), l.get(1).getAsDouble()};
    }

    /** Seconds since the epoch as the app shows dates. */
    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** 12.0 as "12", 12.5 as "12.5". */
    static String trim(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key));
            }
        }
        return o;
    }

    /** The items of a data.json list (each with location [lon, lat]) nearest to r's lon/lat first. */
    private static List<JsonObject> near(JsonArray items, Req r) {
        final double lon = r.num("lon", 0);
        final double lat = r.num("lat", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, Comparator.comparingDouble(item -> {
            double[] at = at(item);
            return (at[0] - lon) * (at[0] - lon) + (at[1] - lat) * (at[1] - lat);
        }));
        return list;
    }

    private static JsonObject location(double[] lonLat) {
        JsonObject o = new JsonObject();
        o.add("location", ApiServer.GSON.toJsonTree(lonLat));
        return o;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.intOf("page_size", 20));
        int from = Math.min(all.size(), (Math.max(1, r.intOf("page_no", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
