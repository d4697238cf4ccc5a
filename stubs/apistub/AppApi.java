/*
 * Stand-in for the server side of AppService (com.lanlatra.droid.app.http.service): version
 * check, splash images, config, and the fixed lists (banks, cities, urgent fees, car types) from
 * data.json, plus the share texts for a driver and for inviting friends.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.data;
import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.okList;

final class AppApi {

    private AppApi() {
    }

    static void register() {
        // data is null (up to date) unless version_code is older than the latest
        ApiServer.open("u/check_version", r -> {
            if (!r.has("version_code")) {
                return fail(1001, "缺少版本号");
            }
            if (r.intOf("version_code", 0) >= ApiServer.state().latestVersionCode) {
                return ok(null);
            }
            JsonObject update = new JsonObject();
            update.addProperty("downloadUrl", data("version", r).getAsJsonObject().get("downloadUrl").getAsString());
            return ok(update);
        });
        ApiServer.open("?s=/Home/Login/start_page", r -> list(data("splash", r)));
        // config: {key: value} in data.json, sent as a list of {key, value}
        ApiServer.open("public/config", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : data("config", r).getAsJsonObject().entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("key", e.getKey());
                item.addProperty("value", e.getValue().getAsString());
                list.add(item);
            }
            return okList(list, list.size());
        });
        ApiServer.open("public/bank_list", r -> list(data("banks", r)));
        ApiServer.open("public/baidu_city_list", r -> list(data("cities", r)));
        ApiServer.open("public/vehicle_type_list", r -> list(data("carTypes", r)));
        ApiServer.open("public/urgent_charge_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement fee : data("urgentFees", r).getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("value", fee);
                list.add(item);
            }
            return okList(list, list.size());
        });
        ApiServer.route("u/user/share", r -> {
            JsonObject driver = ApiServer.find("drivers", "id", r.str("driverId"), r);
            if (driver == null) {
                return fail(1001, "司机不存在");
            }
            String name = driver.get("realName").getAsString();
            return ok(share("推荐司机 " + name,
                    name + "（" + driver.get("plateNumber").getAsString() + "）服务好、跑得快，货运找他准没错！",
                    driver.get("avatarUrl").getAsString(),
                    r.base + "public/share/driver?driver_id=" + driver.get("id").getAsString()));
        });
        ApiServer.route("u/user/inviting/friends", r -> ok(share("邀请好友一起用",
                "我在用这个货运叫车应用，注册时填写邀请人 " + r.user.mobile + " 即可领取优惠。",
                ApiServer.url("static/icon.png", r),
                r.base + "public/share/invite?inviter=" + r.user.id)));
    }

    private static JsonObject list(JsonElement array) {
        JsonArray a = array.getAsJsonArray();
        JsonObject o = ok(a);
        o.addProperty("totalCount", a.size());
        return o;
    }

    private static JsonObject share(String title, String content, String picUrl, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("picUrl", picUrl);
        o.addProperty("url", url);
        return o;
    }
}
