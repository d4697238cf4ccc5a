/*
 * Stand-in for the app's API server: the service behind the Retrofit interfaces in
 * com.lanlatra.droid.app.http.service (AppService, UserService, MainService, PayService and
 * UploadService), plus stand-in-only paths under stub/ that play the driver and the platform
 * staff. A small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that answers under /api/ in the JSON shape that BaseResponse,
 * ResponseData and ResponseList read, computing each answer from the request and the state it
 * keeps in memory. Fixed lists come from data.json beside this file; images under /api/static/.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static final String BASE = "/api/";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Computes one path's reply from the request (and the state). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private static final class Route {
        final Handler handler;
        final boolean needsUser;

        Route(Handler handler, boolean needsUser) {
            this.handler = handler;
            this.needsUser = needsUser;
        }
    }

    /** Path (relative to /api/, or "?s=/Home/..." for the bare /api/ path) to its handler. */
    private static final Map<String, Route> ROUTES = new HashMap<>();

    /** Handlers run one at a time under this lock. */
    private static final Object LOCK = new Object();
    private static HttpServer sServer;
    private static State sState;
    private static JsonObject sData;

    /**
     * The registry: each area's paths live in one class whose register() calls route()/open().
     */
    private static void registerAll() {
        AppApi.register();
        UserApi.register();
        OrderApi.register();
        AddressApi.register();
        MessageApi.register();
        PayApi.register();
        UploadApi.register();
        DriverApi.register();
    }

    /** A path that needs a logged-in user (Authorization/userId headers); else code 4001. */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, new Route(handler, true));
    }

    /** A path anyone may call. */
    public static void open(String path, Handler handler) {
        ROUTES.put(path, new Route(handler, false));
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1 with fresh state; port 0 takes a free port. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        if (ROUTES.isEmpty()) {
            registerAll();
        }
        sData = loadData();
        sState = new State();
        sState.latestVersionCode = sData.getAsJsonObject("version").get("latestCode").getAsInt();
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext(BASE, ApiServer::serve);
        sServer.start();
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The base URL the app is pointed at (truckmaster.api.url), e.g. http://127.0.0.1:8080/api/ */
    public static String baseUrl() {
        return "http://127.0.0.1:" + sServer.getAddress().getPort() + BASE;
    }

    /** The in-memory state of the running server (tests read and set it). */
    public static State state() {
        return sState;
    }

    /** The last verify code generated for (mobile, msg_type) and not used yet, or null. */
    public static String verifyCode(String mobile, int type) {
        return sState.codes.get(mobile + "#" + type);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("apistub.port", 8080);
        port = start(port);
        log("listening on " + baseUrl() + " (point the app at it: -Dtruckmaster.api.url=" + baseUrl() + ")");
    }

    static void log(String s) {
        System.out.println("[apistub] " + s);
    }

    // ---------------------------------------------------------------- serving

    private static void serve(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(BASE.length());
        try {
            if (rest.startsWith("static/")) {
                serveStatic(ex, rest.substring("static/".length()));
                return;
            }
            Req r = new Req(ex);
            String key = rest.isEmpty() && r.query.containsKey("s") ? "?s=" + r.query.get("s") : rest;
            Route route = ROUTES.get(key);
            JsonObject reply;
            int status = 200;
            synchronized (LOCK) {
                if (route == null) {
                    status = 404;
                    reply = fail(404, "no such path: " + key);
                } else if (route.needsUser && (r.user = sState.userByToken(r.token, r.uid)) == null) {
                    reply = fail(4001, "登录已失效，请重新登录");
                } else {
                    reply = route.handler.handle(r);
                }
            }
            log(ex.getRequestMethod() + " " + key + " -> " + status + " code " + reply.get("code"));
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error on " + rest + ": " + e);
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(fail(5001, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void serveStatic(HttpExchange ex, String name) throws IOException {
        State.StoredFile f = sState.files.get(name);
        byte[] bytes = f != null ? f.bytes : null;
        String type = f != null ? f.contentType : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        if (bytes == null && !name.contains("..")) {
            InputStream in = ApiServer.class.getResourceAsStream("static/" + name);
            if (in != null) {
                bytes = readAll(in);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o;
    }

    /** {"code":0, "data": data} (data omitted when null). */
    public static JsonObject ok(Object data) {
        JsonObject o = reply(0, "成功");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    /** {"code":0, "data": [...], "totalCount": total}. */
    public static JsonObject okList(List<?> list, int total) {
        JsonObject o = ok(GSON.toJsonTree(list));
        o.addProperty("totalCount", total);
        return o;
    }

    /** One page (page_no from 1, page_size) of the whole list, with its totalCount. */
    public static JsonObject okPage(List<?> all, Req r) {
        int size = Math.max(1, r.intOf("page_size", 20));
        int from = Math.min(all.size(), (Math.max(1, r.intOf("page_no", 1)) - 1) * size);
        return okList(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    public static JsonObject fail(int code, String message) {
        return reply(code, message);
    }

    // ---------------------------------------------------------------- data.json and URLs

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("apistub/data.json is not on the class path");
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A copy of one entry of data.json, with its "static/..." strings made absolute for r. */
    public static JsonElement data(String key, Req r) {
        return urls(sData.get(key).deepCopy(), r);
    }

    /** One value of data.json's config (the list public/config serves). */
    public static String config(String key) {
        return sData.getAsJsonObject("config").get(key).getAsString();
    }

    /** The item of a data.json list whose field equals value, or null. */
    public static JsonObject find(String listKey, String field, String value, Req r) {
        for (JsonElement e : data(listKey, r).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "static/x.png" to the absolute URL the stand-in serves it at; other strings unchanged. */
    public static String url(String path, Req r) {
        return path != null && path.startsWith("static/") ? r.base + path : path;
    }

    /** An uploaded file's path (State.saveFile) to the URL it is served at; a URL stays as it is. */
    public static String fileUrl(String path, Req r) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : r.base + "static/" + path;
    }

    private static JsonElement urls(JsonElement e, Req r) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, urls(a.get(i), r));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(urls(en.getValue(), r));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(url(e.getAsString(), r));
        }
        return e;
    }

    // ---------------------------------------------------------------- requests

    /** A multipart file part. */
    public static class Part {
        public String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: query, form fields (urlencoded or multipart text parts), file parts, headers. */
    public static class Req {
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, Part> files = new HashMap<>();
        /** every file part in order (several may share a name) */
        public final List<Part> fileList = new ArrayList<>();
        /** Authorization and userId headers (null when absent). */
        public final String token;
        public final String uid;
        /** http://host:port/api/ as the client reached it. */
        public final String base;
        /** The logged-in user (set for route() paths). */
        public State.User user;

        Req(HttpExchange ex) throws IOException {
            token = ex.getRequestHeaders().getFirst("Authorization");
            uid = ex.getRequestHeaders().getFirst("userId");
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + BASE;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
        }

        /** A field (form or multipart text), else a query parameter, trimmed; null when absent. */
        public String str(String name) {
            String v = fields.containsKey(name) ? fields.get(name) : query.get(name);
            return v == null ? null : v.trim();
        }

        public boolean has(String name) {
            String v = str(name);
            return v != null && !v.isEmpty();
        }

        public int intOf(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double num(String name, double def) {
            try {
                return has(name) ? Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private static void parseForm(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "(?i)[; ]name=\"([^\"]*)\"");
                String filename = attr(head, "(?i)filename=\"([^\"]*)\"");
                if (name != null && filename == null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                } else if (name != null) {
                    Part part = new Part(filename, attr(head, "(?im)^content-type:\\s*(\\S+)"), content);
                    part.name = name;
                    files.put(name, part);
                    fileList.add(part);
                }
                pos = next;
            }
        }

        private static String attr(String head, String regex) {
            Matcher m = Pattern.compile(regex).matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- state

    /**
     * Everything the stand-in remembers, fresh at each start() and kept after stop(). Handlers run
     * one at a time; tests read it after the app's calls have been answered.
     */
    public static class State {
        public final Map<String, User> users = new ConcurrentHashMap<>();
        /** token -> user id */
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        /** "mobile#msg_type" -> the code not used yet */
        public final Map<String, String> codes = new ConcurrentHashMap<>();
        /** uploaded files, by the path served under /api/static/ */
        public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
        /** version_code of the latest app (data.json's version.latestCode at start) */
        public int latestVersionCode;
        /** every user's orders and fleet sub-orders, newest first */
        public final List<Order> orders = new CopyOnWriteArrayList<>();
        public final List<Trade> trades = new CopyOnWriteArrayList<>();
        /** deposits paid, newest first */
        public final List<Deposit> deposits = new CopyOnWriteArrayList<>();
        /** messages of every user, newest first */
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        /** saved routes (addresses), newest first */
        public final List<Route> routes = new CopyOnWriteArrayList<>();
        public final List<AuthFail> authFails = new CopyOnWriteArrayList<>();
        public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
        /** driver id -> last reported [lon, lat] (data.json's location until one is reported) */
        public final Map<String, double[]> driverLocations = new ConcurrentHashMap<>();
        /** driver id -> orders that driver cancelled after accepting */
        public final Map<String, Integer> driverCancels = new ConcurrentHashMap<>();
        private final Random mRandom = new Random();
        private int mNextId = 10001;

        /** A user, serialised with the User bean's keys; transient fields stay in the server. */
        public static class User {
            public String id;
            public String type;
            public String mobile;
            public String loginName;
            public String nickName;
            public String realName;
            public String avatarUrl;
            public int auditStatus;
            public String idCardNumber;
            public String idCardExpiryDate;
            public String idCardFrontPicUrl;
            public String idCardInversePicUrl;
            public String address;
            public Company company;
            public List<ThirdParty> thirdPartyList = new CopyOnWriteArrayList<>();
            public transient String password;
            public int sex;
            public transient String telPhone;
            public transient double balance;
            public transient double deposit;
            /** account statements (FlowBean keys), newest first */
            public transient List<Flow> flows = new CopyOnWriteArrayList<>();
        }

        /** CompanyBean keys. */
        public static class Company {
            public String id;
            public int auditStatus;
            public String authcProcessStatus;
            public String companyName;
            public String legalPerson;
            public String address;
            public String businessLicenseNumber;
            public String businessLicenseExpiryDate;
            public String businessLicensePic;
            public String businessLicensePicUrl;
        }

        /** ThirdPartyBean keys. */
        public static class ThirdParty {
            public String platform;
            public String openid;
            public String appId;
            public String accessToken;
        }

        /** FlowBean keys (processType and status as FlowBean documents them). */
        public static class Flow {
            public String id;
            public String no;
            public String orderNo;
            public int processType;
            public int status;
            public int payment;
            public String amount;
            public String orderDepositAmount;
            public String deductAmount;
            public String createDate;
            public String aditingDate;
            public String paidDate;
            public String notes;
            /** the deposit a turn-out moves (null for payments and balance withdrawals) */
            public transient Deposit deposit;
            /** a turn-out into the balance */
            public transient boolean toBalance;
        }

        /**
         * An order or a fleet's sub-order (orderPid set), serialised with OrderBean's keys; OrderApi
         * adds driverInfo, vehicleInfo, fleetInfo and driverCountInfo per request. Transient fields
         * stay in the server.
         */
        public static class Order {
            public String userId;
            public String id;
            public String orderNo;
            public String orderPid;
            public String startAddress;
            public double startLat;
            public double startLon;
            public String endAddress;
            public double endLat;
            public double endLon;
            public String vehicleType;
            public String vehicleTypeDesc;
            public String cargoMedium;
            public String cargoWeight;
            public String distance;
            public String fromDate;
            public String toDate;
            public String expectToDate;
            public String chargeMonth;
            public String createDate;
            public String fromName;
            public String fromTel;
            public String toName;
            public String toTel;
            public String referencePrice;
            public String rebateAmount;
            public String notes;
            public String fleetName;
            public float orderAmount;
            public float prepayAmount;
            public float urgentAmount;
            public float unitAmountTon;
            public float payidTotalAmount;
            public int status;
            public int settlement;
            public boolean isPayid;
            public boolean isInvoiced;
            public boolean isCommented;
            public boolean isUrgent;
            public boolean isCharge;
            public boolean isFleetOrder;
            public boolean isSeckilled;
            public boolean isCompleted;
            public boolean isPaidPre;
            public boolean isPaidUrgent;
            public boolean recvVoucherFlag;
            public boolean takeVoucherFlag;
            public boolean displayConfirmReceiptBtn;
            public List<PayItem> paidList = new CopyOnWriteArrayList<>();
            public CancelReason cancelReasons;
            public Comment orderComment;
            /** false while only create_order has run (a draft, listed nowhere) */
            public transient boolean submitted;
            public transient boolean deleted;
            public transient String driverId;
            public transient String fleetId;
            /** the driver's reported positions, [lat, lon] */
            public transient List<double[]> locus = new CopyOnWriteArrayList<>();
            /** loading bill (voucher_type 1) and receipt bill (other types) */
            public transient Bill takeBill;
            public transient Bill recvBill;
            public transient Invoice invoice;
        }

        /** PayItemBean keys; kind is the trade type it pays (5 freight, 6 urgent fee, 8 prepayment). */
        public static class PayItem {
            public String payAmount;
            public int payment;
            public int payTo;
            public int status;
            public transient int kind;
            public transient Trade trade;
        }

        /** CancelReasonBean keys. */
        public static class CancelReason {
            public String id;
            public String cancelBy;
            public String cancelDriverName;
            public String cancelReasonsLabel;
            public String cancelDate;
            public transient String notes;
        }

        /** OrderCommentBean keys. */
        public static class Comment {
            public double score;
            public String content;
            public List<String> tags;
        }

        /** BillBean keys; picUrls holds upload paths (State.saveFile) until it is served. */
        public static class Bill {
            public String tareWeight;
            public String grossWeight;
            public String netWeight;
            public List<String> picUrls = new ArrayList<>();
        }

        /** InvoiceBean keys. */
        public static class Invoice {
            public String createDate;
            public int invoiceType;
            public String invoiceHead;
            public String name;
            public String telMobile;
            public String taxpayerNo;
            public String bankName;
            public String bankCardNo;
            public String address;
            public String notes;
        }

        /** A trade record, OrderPayBean keys (status 1 paid). */
        public static class Trade {
            public String id;
            public String no;
            public String orderId;
            public double amount;
            public String chargeStr;
            public int status;
            public transient String userId;
            public transient int payment;
            public transient int payTo;
            public transient int tradeType;
            /** do_trade has run (for an offline trade: the voucher waits for the platform) */
            public transient boolean done;
            public transient String paidAmount;
            public transient List<String> voucherPics = new ArrayList<>();
        }

        /** A deposit paid, DepositInfoBean keys (userStatus 0 held, 2 turning out, 1 turned out). */
        public static class Deposit {
            public String id;
            public double userDepositAmount;
            public String userId;
            public String userPayidDate;
            public int userStatus;
            /** the order it was paid for (null when none, or once that order is cancelled) */
            public transient String orderId;
            public transient Trade trade;
            /** false while an offline payment waits for the platform */
            public transient boolean confirmed;
            /** kept back when turned out, for orders cancelled after a driver accepted */
            public transient double deduct;
        }

        /** MessageBean keys; extras as MessageBean.Extras reads them. */
        public static class Message {
            public String id;
            public int msgType;
            public String msgTitle;
            public String msgContent;
            public String createDate;
            public boolean status;
            public JsonObject extras;
            public transient String userId;
        }

        /** AddressBean keys. */
        public static class Route {
            public String id;
            public String startAddress;
            public double startLat;
            public double startLon;
            public String endAddress;
            public double endLat;
            public double endLon;
            public transient String userId;
        }

        /** AuditFailureData keys. */
        public static class AuthFail {
            public String id;
            public String createDate;
            public String authedDate;
            public String notes;
            public String unpassLabel;
            public String unpassValue;
            public transient String userId;
        }

        public static class Feedback {
            public String userId;
            public String content;
            public String mobile;
            public String createDate;
        }

        public static class StoredFile {
            public final String contentType;
            public final byte[] bytes;

            StoredFile(String contentType, byte[] bytes) {
                this.contentType = contentType;
                this.bytes = bytes;
            }
        }

        public synchronized String nextId() {
            return String.valueOf(mNextId++);
        }

        public static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        public User userByMobile(String mobile) {
            for (User u : users.values()) {
                if (u.mobile != null && u.mobile.equals(mobile)) {
                    return u;
                }
            }
            return null;
        }

        /** The user a token belongs to (and, when a userId header came, whose id it is). */
        public User userByToken(String token, String uid) {
            String id = token == null ? null : tokens.get(token);
            if (id == null || (uid != null && !uid.isEmpty() && !uid.equals(id))) {
                return null;
            }
            return users.get(id);
        }

        public String newToken(User u) {
            String t = Long.toHexString(mRandom.nextLong()) + Long.toHexString(System.nanoTime());
            tokens.put(t, u.id);
            return t;
        }

        /** Generates and logs a 6-digit code for (mobile, type), replacing an earlier one. */
        public String newCode(String mobile, int type) {
            String code = String.format("%06d", mRandom.nextInt(1000000));
            codes.put(mobile + "#" + type, code);
            log("verify code for " + mobile + " (type " + type + "): " + code);
            return code;
        }

        /** True (and the code is used up) when code is the one sent to mobile for one of types. */
        public boolean useCode(String mobile, String code, int... types) {
            for (int type : types) {
                String key = mobile + "#" + type;
                if (code != null && code.equals(codes.get(key))) {
                    codes.remove(key);
                    return true;
                }
            }
            return false;
        }

        /** Adds a statement to the user's flows (newest first) and returns it. */
        public Flow addFlow(User u, int processType, int payment, double amount, String orderNo, String notes) {
            Flow f = new Flow();
            f.id = nextId();
            f.no = "LS" + System.currentTimeMillis() + f.id;
            f.orderNo = orderNo;
            f.processType = processType;
            f.payment = payment;
            f.amount = String.format("%.2f", amount);
            f.createDate = now();
            f.notes = notes;
            u.flows.add(0, f);
            return f;
        }

        /** Keeps an uploaded file; returns its path, served at /api/static/&lt;path&gt;. */
        public String saveFile(byte[] bytes, String contentType, String ext) {
            String path = "upload/" + nextId() + "." + ext;
            files.put(path, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
            return path;
        }
    }
}
