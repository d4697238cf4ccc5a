/*
 * Stand-in for the server side of UserService (com.lanlatra.droid.app.http.service): verify
 * codes, register, login by password or by a third-party account, binding, reset password,
 * change phone, user info, real-name/company authentication, logout, account and statements;
 * also UploadService's "?s=/Home/Index/modify_data" (the profile update) and a stand-in-only
 * path, stub/user/audit, that ends an authentication review as the platform staff would.
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.User;

import com.google.gson.JsonObject;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

/**
 * Registers handlers on ApiServer that read and change the shared State from ApiServer.state():
 * users keyed by id, tokens, and verify codes that u/captcha issues with newCode and that the
 * register, binding, forget and change-phone handlers later pass to useCode with the msg_type
 * values they accept. Accounts are looked up by mobile number; third-party logins are looked up by
 * scanning every user's thirdPartyList for a matching platform and openid pair. bind first drops
 * the user's entries for the request's platform and then adds one. Login-style answers come from
 * loginBean, which issues a fresh token unless one is passed in, as change_mobile does with the
 * request's own token.
 */
final class UserApi {

    /** msg_type values (VerifyCodeModule) */
    private static final int TYPE_REGISTER = 1;
    private static final int TYPE_FORGET_PASSWORD = 2;
    private static final int TYPE_BIND_PHONE = 3;
    private static final int TYPE_CHANGE_PHONE = 6;

    private static final int CODE_REFUSED = 1001;
    private static final int CODE_VERIFY_CODE_ERROR = 3007;
    private static final int CODE_REGISTER_ALREADY = 3010;
    private static final int CODE_NOT_COMPLETED = 3011;
    private static final int CODE_THIRD_NOT_BOUND = 3017;

    private UserApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        ApiServer.open("u/captcha", r -> {
            String mobile = r.str("mobile");
            int type = r.intOf("msg_type", 0);
            if (!isMobile(mobile)) {
                return fail(CODE_REFUSED, "手机号格式不正确");
            }
            if (type == TYPE_REGISTER && st().userByMobile(mobile) != null) {
                return fail(CODE_REGISTER_ALREADY, "该手机号已注册");
            }
            if (type == TYPE_FORGET_PASSWORD && st().userByMobile(mobile) == null) {
                return fail(CODE_REFUSED, "该手机号未注册");
            }
            st().newCode(mobile, type);
            return ok(null);
        });
        ApiServer.open("u/check_captcha", r ->
                ok(st().useCode(r.str("mobile"), r.str("captcha"), r.intOf("msg_type", 0))));
        ApiServer.open("u/register/user", r -> register(r, "1"));
        ApiServer.open("u/register/company", r -> register(r, "2"));
        ApiServer.open("u/login", r -> {
            User u = st().userByMobile(r.str("username"));
            if (u == null) {
                return fail(CODE_REFUSED, "该手机号未注册");
            }
            if (!u.password.equals(r.str("password"))) {
                return fail(CODE_REFUSED, "密码错误");
            }
            return ok(loginBean(u, null));
        });
        ApiServer.open("u/login/third_party", r -> {
            User u = boundTo(r.str("platform"), r.str("openid"));
            if (u == null) {
                return fail(CODE_THIRD_NOT_BOUND, "该第三方账号未绑定手机号");
            }
            bind(u, r);
            return ok(loginBean(u, null));
        });
        // binds a third-party account to a phone: an existing account (its password) or a new one
        ApiServer.open("u/login/third_party/binding", r -> {
            String mobile = r.str("mobile");
            if (!r.has("password") || !r.has("captcha") || !r.has("platform") || !r.has("openid")) {
                return fail(CODE_NOT_COMPLETED, "请完善资料");
            }
            if (!isMobile(mobile)) {
                return fail(CODE_REFUSED, "手机号格式不正确");
            }
            if (!r.str("password").equals(r.str("confirm_password"))) {
                return fail(CODE_REFUSED, "两次输入的密码不一致");
            }
            User u = st().userByMobile(mobile);
            User other = boundTo(r.str("platform"), r.str("openid"));
            if (other != null && other != u) {
                return fail(CODE_REFUSED, "该第三方账号已绑定其他手机号");
            }
            if (u != null && !u.password.equals(r.str("password"))) {
                return fail(CODE_REFUSED, "密码错误");
            }
            if (!st().useCode(mobile, r.str("captcha"), TYPE_BIND_PHONE)) {
                return fail(CODE_VERIFY_CODE_ERROR, "验证码错误");
            }
            if (u == null) {
                u = newUser(mobile, r.str("password"), "1");
            }
            bind(u, r);
            return ok(loginBean(u, null));
        });
        ApiServer.open("u/forget", r -> {
            String mobile = r.str("mobile");
            User u = st().userByMobile(mobile);
            if (u == null) {
                return fail(CODE_REFUSED, "该手机号未注册");
            }
            if (!r.has("password") || !r.has("captcha")) {
                return fail(CODE_NOT_COMPLETED, "请完善资料");
            }
            if (!r.str("password").equals(r.str("confirm_password"))) {
                return fail(CODE_REFUSED, "两次输入的密码不一致");
            }
            if (!st().useCode(mobile, r.str("captcha"), TYPE_FORGET_PASSWORD)) {
                return fail(CODE_VERIFY_CODE_ERROR, "验证码错误");
            }
            u.password = r.str("password");
            return ok(loginBean(u, null));
        });
        ApiServer.route("u/logout", r -> {
            st().tokens.remove(r.token);
            return ok(null);
        });
        ApiServer.route("u/user/me", r -> ok(r.user));
        ApiServer.route("u/user/third_party/binding", r -> {
            if (!r.has("platform") || !r.has("openid")) {
                return fail(CODE_REFUSED, "第三方账号信息不完整");
            }
            User other = boundTo(r.str("platform"), r.str("openid"));
            if (other != null && other != r.user) {
                return fail(CODE_REFUSED, "该第三方账号已绑定其他手机号");
            }
            bind(r.user, r);
            return ok(null);
        });
        ApiServer.route("u/user/third_party/unbundling", r -> {
            for (State.ThirdParty t : r.user.thirdPartyList) {
                if (t.platform.equals(r.str("platform")) && t.openid.equals(r.str("openid"))) {
                    r.user.thirdPartyList.remove(t);
                    return ok(null);
                }
            }
            return fail(CODE_REFUSED, "未绑定该第三方账号");
        });
        // the new phone's code comes from the change-phone screen (type 3) or type 6
        ApiServer.route("u/user/change_mobile", r -> {
            String mobile = r.str("new_mobile");
            if (!r.user.mobile.equals(r.str("old_mobile"))) {
                return fail(CODE_REFUSED, "原手机号不正确");
            }
            if (!isMobile(mobile)) {
                return fail(CODE_REFUSED, "手机号格式不正确");
            }
            if (st().userByMobile(mobile) != null) {
                return fail(CODE_REGISTER_ALREADY, "该手机号已注册");
            }
            if (!st().useCode(mobile, r.str("captcha"), TYPE_BIND_PHONE, TYPE_CHANGE_PHONE)) {
                return fail(CODE_VERIFY_CODE_ERROR, "验证码错误");
            }
            if (r.user.mobile.equals(r.user.loginName)) {
                r.user.loginName = mobile;
            }
            r.user.mobile = mobile;
            return ok(loginBean(r.user, r.token));
        });
        ApiServer.route("u/register/user/authc", r -> {
            if (!personAuth(r)) {
                return fail(CODE_NOT_COMPLETED, "请完善资料");
            }
            return ok(null);
        });
        ApiServer.route("u/register/company/authc", r -> {
            if (!r.has("company_name") || !r.has("business_license_pic") || !r.has("business_license_number")
                    || !personAuth(r)) {
                return fail(CODE_NOT_COMPLETED, "请完善资料");
            }
            State.Company c = r.user.company != null ? r.user.company : new State.Company();
            c.id = c.id != null ? c.id : st().nextId();
            c.auditStatus = 2;
            c.authcProcessStatus = "in_auth";
            c.companyName = r.str("company_name");
            c.legalPerson = r.str("legal_person");
            c.address = r.str("company_address");
            c.businessLicenseNumber = r.str("business_license_number");
            c.businessLicenseExpiryDate = r.str("business_license_expiry_date");
            c.businessLicensePic = r.str("business_license_pic");
            c.businessLicensePicUrl = ApiServer.fileUrl(c.businessLicensePic, r);
            r.user.company = c;
            return ok(null);
        });
        ApiServer.route("u/user/account", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("total", r.user.balance + r.user.deposit);
            o.addProperty("balance", r.user.balance);
            o.addProperty("deposit", r.user.deposit);
            return ok(o);
        });
        ApiServer.route("u/user/account_statement_list", r -> ApiServer.okPage(r.user.flows, r));
        // multipart; the token and id also come as parts
        ApiServer.open("?s=/Home/Index/modify_data", r -> {
            User u = st().userByToken(r.token, r.uid);
            if (u == null) {
                u = st().userByToken(r.str("token"), r.str("id"));
            }
            if (u == null) {
                return fail(4001, "登录已失效，请重新登录");
            }
            // the screen sends the name it shows, the real name
            if (r.has("name") && !"null".equals(r.str("name"))) {
                u.realName = r.str("name");
            }
            u.sex = r.intOf("sex", u.sex);
            ApiServer.Part logo = r.files.get("logo");
            if (logo != null) {
                u.avatarUrl = ApiServer.fileUrl(st().saveFile(logo.bytes, logo.contentType, "png"), r);
            }
            return ok(null);
        });
        // stand-in only: ends a review; status 3 passed, 4 failed (fields: mobile, status; for a
        // failure label, value, notes); the user gets a message either way
        ApiServer.open("stub/user/audit", r -> {
            User u = st().userByMobile(r.str("mobile"));
            int status = r.intOf("status", 0);
            if (u == null || (status != 3 && status != 4)) {
                return fail(CODE_REFUSED, "用户不存在或状态无效");
            }
            u.auditStatus = status;
            if (u.company != null) {
                u.company.auditStatus = status;
                u.company.authcProcessStatus = status == 3 ? "authorized" : "authorized_fail";
            }
            MessageApi.auditResult(u, status, r);
            return ok(u);
        });
    }

    private static JsonObject register(Req r, String type) {
        String mobile = r.str("mobile");
        if (!r.has("mobile") || !r.has("password") || !r.has("captcha")) {
            return fail(CODE_NOT_COMPLETED, "请完善资料");
        }
        if (!isMobile(mobile)) {
            return fail(CODE_REFUSED, "手机号格式不正确");
        }
        if (st().userByMobile(mobile) != null) {
            return fail(CODE_REGISTER_ALREADY, "该手机号已注册");
        }
        if (!st().useCode(mobile, r.str("captcha"), TYPE_REGISTER)) {
            return fail(CODE_VERIFY_CODE_ERROR, "验证码错误");
        }
        User u = newUser(mobile, r.str("password"), type);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", st().newToken(u));
        JsonObject data = new JsonObject();
        data.addProperty("id", u.id);
        data.addProperty("mobile", u.mobile);
        data.addProperty("loginName", u.loginName);
        data.addProperty("nickName", u.nickName);
        data.addProperty("type", u.type);
        data.addProperty("auditStatus", u.auditStatus);
        data.add("token", token);
        return ok(data);
    }

    private static User newUser(String mobile, String password, String type) {
        User u = new User();
        u.id = st().nextId();
        u.type = type;
        u.mobile = mobile;
        u.loginName = mobile;
        u.nickName = "用户" + mobile.substring(mobile.length() - 4);
        u.password = password;
        st().users.put(u.id, u);
        return u;
    }

    /** LoginBean: access_token (a new one unless given) and user_info. */
    private static JsonObject loginBean(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token != null ? token : st().newToken(u));
        o.add("user_info", ApiServer.GSON.toJsonTree(u));
        return o;
    }

    /** The person part of an authentication; false when a required field is missing. */
    private static boolean personAuth(Req r) {
        if (!r.has("real_name") || !r.has("id_card_number") || !r.has("id_card_front_pic")
                || !r.has("id_card_inverse_pic")) {
            return false;
        }
        User u = r.user;
        u.realName = r.str("real_name");
        u.idCardNumber = r.str("id_card_number");
        u.idCardExpiryDate = r.str("id_card_expiry_date");
        u.idCardFrontPicUrl = ApiServer.fileUrl(r.str("id_card_front_pic"), r);
        u.idCardInversePicUrl = ApiServer.fileUrl(r.str("id_card_inverse_pic"), r);
        u.address = r.str("address");
        u.telPhone = r.str("tel_phone");
        u.auditStatus = 2;
        return true;
    }

    private static User boundTo(String platform, String openid) {
        for (User u : st().users.values()) {
            for (State.ThirdParty t : u.thirdPartyList) {
                if (t.platform.equals(platform) && t.openid.equals(openid)) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Binds (or refreshes) the request's platform/openid/access_token on u, one per platform, with
     * the id of the app registered on that platform (AccountActivity counts a binding by it).
     */
    private static void bind(User u, Req r) {
        for (State.ThirdParty t : u.thirdPartyList) {
            if (t.platform.equals(r.str("platform"))) {
                u.thirdPartyList.remove(t);
            }
        }
        State.ThirdParty t = new State.ThirdParty();
        t.platform = r.str("platform");
        t.openid = r.str("openid");
        t.accessToken = r.str("access_token");
        t.appId = "stub_" + t.platform + "_app";
        u.thirdPartyList.add(t);
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
