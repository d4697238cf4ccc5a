/*
 * Stand-in for the server side of MainService's message paths (com.lanlatra.droid.app.http.service):
 * the message centre (list, unread count, read, delete), the detail of a failed authentication
 * and feedback. Messages are made by the events that would make them on the real server, through
 * send(): msgType as MessageBean and MessageProcessor read it (1 audit result, 2 order published,
 * 3 accepted, 4 loaded, 5 delivered, 7 completed, 8 cancelled, 10 notice, 11 turn-out/withdrawal
 * progress, 12 offline payment confirmed).
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Message;
import apistub.ApiServer.State.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class MessageApi {

    static final int TYPE_AUDIT = 1;
    static final int TYPE_PUBLISHED = 2;
    static final int TYPE_ACCEPTED = 3;
    static final int TYPE_LOADED = 4;
    static final int TYPE_DELIVERED = 5;
    static final int TYPE_COMPLETED = 7;
    static final int TYPE_CANCELLED = 8;
    static final int TYPE_NOTICE = 10;
    static final int TYPE_TURNOUT = 11;
    static final int TYPE_PAID_OFFLINE = 12;

    private MessageApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        ApiServer.route("u/user/message_list", r -> ApiServer.okPage(mine(r.user), r));
        ApiServer.route("u/user/get_unread_message_count", r -> {
            int unread = 0;
            for (Message m : mine(r.user)) {
                unread += m.status ? 0 : 1;
            }
            return ok(unread);
        });
        // reading a message marks it read
        ApiServer.route("u/user/get_message", r -> {
            Message m = message(r);
            if (m == null) {
                return fail(1001, "消息不存在");
            }
            m.status = true;
            return ok(m);
        });
        ApiServer.route("u/user/delete_msg", r -> {
            Message m = message(r);
            if (m == null) {
                return fail(1001, "消息不存在");
            }
            st().messages.remove(m);
            return ok(null);
        });
        ApiServer.route("u/user/get_authed_fail", r -> {
            for (State.AuthFail f : st().authFails) {
                if (f.id.equals(r.str("authed_fail_id")) && f.userId.equals(r.user.id)) {
                    return ok(f);
                }
            }
            return fail(1001, "审核记录不存在");
        });
        ApiServer.route("u/user/submit_feedback", r -> {
            if (!r.has("content")) {
                return fail(1001, "请输入反馈内容");
            }
            State.Feedback f = new State.Feedback();
            f.userId = r.user.id;
            f.content = r.str("content");
            f.mobile = r.has("mobile") ? r.str("mobile") : r.user.mobile;
            f.createDate = State.now();
            st().feedbacks.add(f);
            ApiServer.log("feedback from " + f.mobile + ": " + f.content);
            return ok(null);
        });
    }

    private static List<Message> mine(User u) {
        List<Message> list = new ArrayList<>();
        for (Message m : st().messages) {
            if (m.userId.equals(u.id)) {
                list.add(m);
            }
        }
        return list;
    }

    private static Message message(Req r) {
        for (Message m : st().messages) {
            if (m.id.equals(r.str("msg_id")) && m.userId.equals(r.user.id)) {
                return m;
            }
        }
        return null;
    }

    /** Adds an unread message for the user and returns it. */
    static Message send(String userId, int type, String title, String content, JsonObject extras) {
        Message m = new Message();
        m.id = st().nextId();
        m.userId = userId;
        m.msgType = type;
        m.msgTitle = title;
        m.msgContent = content;
        m.createDate = State.now();
        m.extras = extras;
        st().messages.add(0, m);
        ApiServer.log("message " + type + " to user " + userId + ": " + title);
        return m;
    }

    /** Extras from key, value pairs (strings, numbers, booleans). */
    static JsonObject extras(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    /**
     * The end of an authentication review (stub/user/audit): status 3 passed, 4 failed; a failure
     * keeps its reasons (fields label, value, notes) for u/user/get_authed_fail.
     */
    static void auditResult(User u, int status, Req r) {
        JsonObject x = extras("auditStatus", status, "type", "2".equals(u.type) ? 2 : 1);
        if (status == 3) {
            send(u.id, TYPE_AUDIT, "认证审核通过", "您提交的认证资料已审核通过。", x);
            return;
        }
        State.AuthFail f = new State.AuthFail();
        f.id = st().nextId();
        f.userId = u.id;
        f.createDate = State.now();
        f.authedDate = f.createDate;
        f.unpassLabel = r.has("label") ? r.str("label") : "资料不清晰";
        f.unpassValue = r.str("value");
        f.notes = r.str("notes");
        st().authFails.add(0, f);
        x.addProperty("authedFailId", f.id);
        send(u.id, TYPE_AUDIT, "认证审核未通过", "您提交的认证资料未通过审核：" + f.unpassLabel, x);
    }
}
