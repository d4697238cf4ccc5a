/*
 * Stand-in for the server side of PayService and of MainService's deposit and statement paths
 * (com.lanlatra.droid.app.http.service): trade records (OrderPayBean) and paying them, the
 * deposit and its turn-out to the balance or a bank card, balance withdrawals, one account
 * statement. Money moves here: a balance payment is paid by do_trade; WeChat (chargeStr: the JSON
 * WechatPayManager reads) and Alipay (chargeStr: the order string PayTask takes) are paid only when
 * do_trade follows the SDK's success; an offline payment waits, voucher uploaded, for the platform
 * (DriverApi's stub/trade/confirm); turn-outs and withdrawals wait for stub/flow/advance.
 * trade_type (PrePayManager, OrderPayPresenter, DepositPresenter): 1 deposit, 5 freight,
 * 6 urgent fee, 8 freight prepayment, 9 prepayment and urgent fee; pay_to 1 pays the driver
 * directly (the rest of the freight, offline). payment: 1 WeChat, 2 Alipay, 3 UnionPay,
 * 4 offline, 5 balance.
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Deposit;
import apistub.ApiServer.State.Flow;
import apistub.ApiServer.State.Order;
import apistub.ApiServer.State.PayItem;
import apistub.ApiServer.State.Trade;
import apistub.ApiServer.State.User;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class PayApi {

    static final int TRADE_DEPOSIT = 1;
    static final int TRADE_FREIGHT = 5;
    static final int TRADE_URGENT = 6;
    static final int TRADE_PREPAY = 8;
    static final int TRADE_PREPAY_URGENT = 9;
    static final int PAY_WECHAT = 1;
    static final int PAY_ALIPAY = 2;
    static final int PAY_UNIONPAY = 3;
    static final int PAY_OFFLINE = 4;
    static final int PAY_BALANCE = 5;

    private PayApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        ApiServer.route("u/trade/create_trade_record", PayApi::create);
        ApiServer.route("u/trade/do_trade", PayApi::doTrade);
        // the deposits paid (confirmed), each with the order it was paid for
        ApiServer.route("u/user/deposit_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Deposit d : st().deposits) {
                if (d.userId.equals(r.user.id) && d.confirmed) {
                    Order o = d.orderId == null ? null : OrderApi.order(d.orderId);
                    JsonObject item = o == null ? new JsonObject() : OrderApi.json(o, r);
                    item.add("depositInfo", ApiServer.GSON.toJsonTree(d));
                    item.addProperty("tradeRecordId", d.trade.id);
                    list.add(item);
                }
            }
            return ApiServer.okPage(list, r);
        });
        ApiServer.route("u/user/deposit_withdraw_blance", r -> turnout(r, true));
        ApiServer.route("u/user/deposit_withdraw_bank", r -> turnout(r, false));
        ApiServer.route("u/user/balance_withdraw_bank", r -> {
            User u = r.user;
            double amount = r.num("amount", 0);
            if (amount <= 0 || amount > u.balance + 0.001) {
                return fail(1001, "提现金额超出可用余额");
            }
            if (!r.has("bank_card") || !r.has("bank_name") || !r.has("name")) {
                return fail(3011, "请完善银行卡信息");
            }
            u.balance -= amount;
            st().addFlow(u, 7, 0, amount, null, bankNotes(r)).status = 0;
            JsonObject reply = ok(null);
            reply.addProperty("message", "提现申请已提交，等待平台审核");
            return reply;
        });
        ApiServer.route("u/user/get_account_statement", r -> {
            for (Flow f : r.user.flows) {
                if (f.id.equals(r.str("statement_id"))) {
                    return ok(f);
                }
            }
            return fail(1001, "流水不存在");
        });
    }

    /** A trade record for what the order (or the deposit) owes now; chargeStr for WeChat/Alipay. */
    private static JsonObject create(Req r) {
        User u = r.user;
        Trade t = new Trade();
        t.userId = u.id;
        t.payment = r.intOf("payment", 0);
        t.payTo = r.intOf("pay_to", 0);
        t.tradeType = r.intOf("trade_type", 0);
        if (t.payment < PAY_WECHAT || t.payment > PAY_BALANCE || (t.payTo == 1 && t.payment != PAY_OFFLINE)) {
            return fail(1001, "支付方式无效");
        }
        if (t.tradeType == TRADE_DEPOSIT) {
            if (heldDeposit(u) != null) {
                return fail(1001, "您已缴纳保证金");
            }
            Order o = r.has("order_id") ? OrderApi.userOrder(u, r.str("order_id")) : null;
            t.orderId = o == null ? null : o.id;
            t.amount = Double.parseDouble(ApiServer.config("deposit_amount"));
        } else {
            Order o = OrderApi.userOrder(u, r.str("order_id"));
            if (o == null || !o.submitted || o.orderPid != null) {
                return fail(1001, "订单不存在");
            }
            t.orderId = o.id;
            t.amount = Math.round(due(o, t.tradeType, t.payTo, r.num("amount", 0)) * 100) / 100.0;
            if (t.amount <= 0) {
                return fail(1001, "该订单当前无需此项支付");
            }
        }
        if (t.payment == PAY_BALANCE && u.balance < t.amount) {
            return fail(1001, "余额不足");
        }
        t.id = st().nextId();
        t.no = "JY" + System.currentTimeMillis() + t.id;
        t.chargeStr = t.payment == PAY_WECHAT ? wechat(t, r) : t.payment == PAY_ALIPAY ? alipay(t, r) : null;
        st().trades.add(t);
        return ok(t);
    }

    /**
     * What a trade of this type owes on the order now (0 when nothing): the prepayment and urgent
     * fee while it waits for a driver, freight (the amount asked, up to what is left) once a
     * driver has it, and to the driver all that is left.
     */
    private static double due(Order o, int type, int payTo, double asked) {
        boolean inService = o.status >= OrderApi.ACCEPTED && o.status <= OrderApi.DELIVERED;
        double left = o.orderAmount - covered(o, 0);
        if (payTo == 1) {
            return type == TRADE_FREIGHT && inService ? left : 0;
        }
        boolean prepay = o.settlement == 1 && OrderApi.waitAccept(o) && covered(o, TRADE_PREPAY) == 0;
        boolean urgent = o.urgentAmount > 0 && o.status != OrderApi.COMPLETED && o.status != OrderApi.CANCELLED
                && covered(o, TRADE_URGENT) == 0;
        switch (type) {
            case TRADE_PREPAY:
                return prepay ? o.prepayAmount : 0;
            case TRADE_URGENT:
                return urgent ? o.urgentAmount : 0;
            case TRADE_PREPAY_URGENT:
                return prepay ? o.prepayAmount + (urgent ? o.urgentAmount : 0) : 0;
            case TRADE_FREIGHT:
                return inService && asked > 0 && asked <= left + 0.001 ? asked : 0;
            default:
                return 0;
        }
    }

    /** The sum paid or being paid on the order for one kind (0: any kind). */
    private static double covered(Order o, int kind) {
        double sum = 0;
        for (PayItem i : o.paidList) {
            if ((kind == 0 || i.kind == kind) && i.status >= 1) {
                sum += Double.parseDouble(i.payAmount);
            }
        }
        return sum;
    }

    /** Pays a trade record: balance now; offline waits for the platform; WeChat/Alipay after the SDK. */
    private static JsonObject doTrade(Req r) {
        Trade t = null;
        for (Trade each : st().trades) {
            if (each.no.equals(r.str("trade_no")) && each.userId.equals(r.user.id)) {
                t = each;
            }
        }
        if (t == null) {
            return fail(1001, "交易记录不存在");
        }
        if (t.status == 1 || (t.done && t.payment == PAY_OFFLINE)) {
            return ok(t);
        }
        if (t.payment == PAY_UNIONPAY) {
            return fail(1001, "暂不支持银联支付");
        }
        if (t.payment == PAY_OFFLINE && t.payTo == 0 && t.voucherPics.isEmpty()) {
            return fail(1001, "请先上传支付凭证");
        }
        Order o = t.tradeType == TRADE_DEPOSIT ? null : OrderApi.order(t.orderId);
        if (t.tradeType == TRADE_DEPOSIT ? heldDeposit(r.user) != null
                : due(o, t.tradeType, t.payTo, t.amount) < t.amount - 0.001) {
            return fail(1001, "该款项已支付");
        }
        if (t.payment == PAY_BALANCE) {
            if (r.user.balance < t.amount) {
                return fail(1001, "余额不足");
            }
            r.user.balance -= t.amount;
        }
        t.done = true;
        if (t.payment == PAY_OFFLINE && t.payTo == 0) {
            if (o == null) {
                newDeposit(t);
            } else {
                addItems(o, t, 1);
            }
            return ok(t);
        }
        settle(t);
        return ok(t);
    }

    /** The trade is paid: the deposit held, or the order's pay items paid; the flows written. */
    static void settle(Trade t) {
        User u = st().users.get(t.userId);
        t.status = 1;
        if (t.tradeType == TRADE_DEPOSIT) {
            Deposit d = null;
            for (Deposit each : st().deposits) {
                d = each.trade == t ? each : d;
            }
            d = d != null ? d : newDeposit(t);
            d.confirmed = true;
            d.userPayidDate = State.now();
            u.deposit += t.amount;
            Order o = t.orderId == null ? null : OrderApi.order(t.orderId);
            paidFlow(u, TRADE_DEPOSIT, t, t.amount, o == null ? null : o.orderNo);
            return;
        }
        Order o = OrderApi.order(t.orderId);
        boolean pending = false;
        for (PayItem i : o.paidList) {
            if (i.trade == t) {
                i.status = 2;
                pending = true;
            }
        }
        if (!pending) {
            addItems(o, t, 2);
        }
        for (PayItem i : o.paidList) {
            if (i.trade == t) {
                paidFlow(u, i.kind, t, Double.parseDouble(i.payAmount), o.orderNo);
                o.isPaidPre |= i.kind == TRADE_PREPAY && t.payment != PAY_OFFLINE;
                o.isPaidUrgent |= i.kind == TRADE_URGENT && t.payment != PAY_OFFLINE;
            }
        }
        float paid = 0;
        for (PayItem i : o.paidList) {
            paid += i.status == 2 ? Float.parseFloat(i.payAmount) : 0;
        }
        o.payidTotalAmount = paid;
        o.isPayid = paid >= o.orderAmount - 0.005f;
    }

    private static Deposit newDeposit(Trade t) {
        Deposit d = new Deposit();
        d.id = st().nextId();
        d.userId = t.userId;
        d.userDepositAmount = t.amount;
        d.orderId = t.orderId;
        d.trade = t;
        st().deposits.add(0, d);
        return d;
    }

    /** The order's pay items for a trade (a type 9 trade pays two: prepayment and urgent fee). */
    private static void addItems(Order o, Trade t, int status) {
        if (t.tradeType == TRADE_PREPAY_URGENT) {
            addItem(o, t, status, TRADE_PREPAY, o.prepayAmount);
            if (t.amount > o.prepayAmount) {
                addItem(o, t, status, TRADE_URGENT, o.urgentAmount);
            }
        } else {
            addItem(o, t, status, t.tradeType, t.amount);
        }
    }

    private static void addItem(Order o, Trade t, int status, int kind, double amount) {
        PayItem i = new PayItem();
        i.payAmount = OrderApi.trim((float) amount);
        i.payment = t.payment;
        i.payTo = t.payTo;
        i.status = status;
        i.kind = kind;
        i.trade = t;
        o.paidList.add(i);
    }

    private static void paidFlow(User u, int processType, Trade t, double amount, String orderNo) {
        Flow f = st().addFlow(u, processType, t.payment, amount, orderNo,
                t.payTo == 1 ? "已直接支付给司机" : subject(processType));
        f.status = 2;
        f.paidDate = f.createDate;
    }

    /**
     * The deposit the user holds for booking (paid, or paid offline and waiting for the platform;
     * not turning out), or null.
     */
    static Deposit heldDeposit(User u) {
        for (Deposit d : st().deposits) {
            if (d.userId.equals(u.id) && d.userStatus == 0) {
                return d;
            }
        }
        return null;
    }

    /**
     * A cancelled order: what was paid to the platform goes back to the balance; its deposit is
     * freed from it, less data.json's cancelDeduct when a driver had accepted.
     */
    static void orderCancelled(Order o, boolean accepted, Req r) {
        User u = st().users.get(o.userId);
        double refund = 0;
        for (PayItem i : o.paidList) {
            refund += i.payTo == 0 && i.status == 2 ? Double.parseDouble(i.payAmount) : 0;
        }
        if (refund > 0) {
            u.balance += refund;
            MessageApi.send(u.id, MessageApi.TYPE_NOTICE, "退款已到账", "订单 " + o.orderNo + " 已取消，已支付的 "
                    + OrderApi.trim((float) refund) + " 元已退回账户余额。", MessageApi.extras("orderId", o.id));
        }
        Deposit linked = null;
        for (Deposit d : st().deposits) {
            linked = o.id.equals(d.orderId) && d.userStatus != 1 ? d : linked;
        }
        Deposit d = linked != null ? linked : heldDeposit(u);
        if (accepted && d != null) {
            d.deduct += ApiServer.data("cancelDeduct", r).getAsDouble();
        }
        if (linked != null) {
            linked.orderId = null;
        }
    }

    /** Applies to turn a deposit out (its order completed, or none): the platform reviews and pays. */
    private static JsonObject turnout(Req r, boolean toBalance) {
        Deposit d = null;
        for (Deposit each : st().deposits) {
            d = each.userId.equals(r.user.id) && each.confirmed && each.trade.id.equals(r.str("trade_record_id")) ? each : d;
        }
        if (d == null) {
            return fail(1001, "保证金不存在");
        }
        if (d.userStatus != 0) {
            return fail(1001, "该保证金已转出或正在转出");
        }
        Order o = d.orderId == null ? null : OrderApi.order(d.orderId);
        if (o != null && !o.isCompleted) {
            return fail(1001, "订单完成后才能转出保证金");
        }
        if (!toBalance && (!r.has("bank_card") || !r.has("bank_name") || !r.has("name"))) {
            return fail(3011, "请完善银行卡信息");
        }
        int type = d.deduct > 0 ? 4 : toBalance ? 2 : 3;
        double amount = Math.max(0, d.userDepositAmount - d.deduct);
        Flow f = st().addFlow(r.user, type, 0, amount, o == null ? null : o.orderNo,
                toBalance ? "转入账户余额" : bankNotes(r));
        f.status = 0;
        f.orderDepositAmount = String.format("%.2f", d.userDepositAmount);
        f.deductAmount = d.deduct > 0 ? String.format("%.2f", d.deduct) : null;
        f.deposit = d;
        f.toBalance = toBalance;
        d.userStatus = 2;
        JsonObject reply = ok(null);
        reply.addProperty("message", "转出申请已提交，等待平台审核");
        return reply;
    }

    /**
     * The platform moves a turn-out or withdrawal on (stub/flow/advance): 1 reviewed, 2 paid out;
     * paid out, the deposit is gone and a turn-out to the balance lands there.
     */
    static JsonObject advance(Flow f, User u, int to) {
        if (f.processType != 2 && f.processType != 3 && f.processType != 4 && f.processType != 7) {
            return fail(1001, "该流水无需审核");
        }
        if (to <= f.status || to > 2) {
            return fail(1001, "流水状态只能前进到 1 已审核 或 2 已到账");
        }
        String now = State.now();
        f.aditingDate = f.aditingDate != null ? f.aditingDate : now;
        f.status = to;
        boolean withdrawal = f.processType == 7;
        if (to == 2) {
            f.paidDate = now;
            if (f.deposit != null) {
                f.deposit.userStatus = 1;
                u.deposit -= f.deposit.userDepositAmount;
            }
            if (f.toBalance) {
                u.balance += Double.parseDouble(f.amount);
            }
        }
        MessageApi.send(u.id, MessageApi.TYPE_TURNOUT, (withdrawal ? "提现" : "保证金转出") + (to == 2 ? "已到账" : "已审核"),
                (withdrawal ? "余额提现 " : "保证金转出 ") + f.amount + " 元" + (to == 2 ? "已到账。" : "已通过审核，等待到账。"),
                MessageApi.extras("id", f.id));
        return ok(f);
    }

    private static String bankNotes(Req r) {
        String card = r.str("bank_card");
        return r.str("bank_name") + " 尾号" + card.substring(Math.max(0, card.length() - 4)) + " " + r.str("name");
    }

    private static String subject(int type) {
        switch (type) {
            case TRADE_DEPOSIT:
                return "缴纳保证金";
            case TRADE_FREIGHT:
                return "支付运费";
            case TRADE_URGENT:
                return "支付急时费";
            case TRADE_PREPAY:
                return "支付运费预付款";
            default:
                return "支付运费预付款及急时费";
        }
    }

    // ---------------------------------------------------------------- third-party charge strings

    /** WechatPayManager's charge: appid, partnerid, prepayid, noncestr, timestamp, package, sign. */
    private static String wechat(Trade t, Req r) {
        JsonObject pay = ApiServer.data("pay", r).getAsJsonObject();
        Map<String, String> p = new TreeMap<>();
        p.put("appid", pay.get("wechatAppId").getAsString());
        p.put("partnerid", pay.get("wechatPartnerId").getAsString());
        p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.id);
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        JsonObject charge = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            charge.addProperty(e.getKey(), e.getValue());
        }
        charge.addProperty("sign", hex(digest("MD5", join(p, false) + "&key=" + pay.get("signKey").getAsString())));
        return charge.toString();
    }

    /** The order string PayTask.payV2 takes: sorted, URL-encoded parameters, then sign. */
    private static String alipay(Trade t, Req r) {
        JsonObject pay = ApiServer.data("pay", r).getAsJsonObject();
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", t.no);
        biz.addProperty("total_amount", String.format("%.2f", t.amount));
        biz.addProperty("subject", subject(t.tradeType));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", pay.get("alipayAppId").getAsString());
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", State.now());
        p.put("version", "1.0");
        // the stand-in signs with a digest and its key where the platform signs with its RSA key
        String sign = Base64.getEncoder().encodeToString(
                digest("SHA-256", join(p, false) + pay.get("signKey").getAsString()));
        return join(p, true) + "&sign=" + encode(sign);
    }

    private static String join(Map<String, String> p, boolean encoded) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encoded ? encode(e.getValue()) : e.getValue());
        }
        return b.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) {
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }
}
