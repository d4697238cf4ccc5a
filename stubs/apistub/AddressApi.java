/*
 * Stand-in for the server side of MainService's route paths (com.lanlatra.droid.app.http.service):
 * the user's saved routes ("常用地址", AddressBean): list, add, update, delete.
 */
package apistub;

import apistub.ApiServer.Req;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Route;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok;

final class AddressApi {

    private AddressApi() {
    }

    private static State st() {
        return ApiServer.state();
    }

    static void register() {
        ApiServer.route("u/user/route_list", r -> {
            List<Route> list = new ArrayList<>();
            for (Route a : st().routes) {
                if (a.userId.equals(r.user.id)) {
                    list.add(a);
                }
            }
            return ApiServer.okPage(list, r);
        });
        ApiServer.route("u/user/add_route", r -> {
            Route a = new Route();
            a.id = st().nextId();
            a.userId = r.user.id;
            JsonObject refused = fill(a, r);
            if (refused != null) {
                return refused;
            }
            st().routes.add(0, a);
            return ok(null);
        });
        ApiServer.route("u/user/update_route", r -> {
            Route a = route(r);
            if (a == null) {
                return fail(1001, "地址不存在");
            }
            JsonObject refused = fill(a, r);
            return refused != null ? refused : ok(null);
        });
        ApiServer.route("u/user/delete_route", r -> {
            Route a = route(r);
            if (a == null) {
                return fail(1001, "地址不存在");
            }
            st().routes.remove(a);
            return ok(null);
        });
    }

    private static Route route(Req r) {
        for (Route a : st().routes) {
            if (a.id.equals(r.str("route_id")) && a.userId.equals(r.user.id)) {
                return a;
            }
        }
        return null;
    }

    /** Sets the route from the request; a refusal when an end is missing or the route is saved. */
    private static JsonObject fill(Route a, Req r) {
        if (!r.has("start_address") || !r.has("end_address")) {
            return fail(3011, "请选择起点和终点");
        }
        for (Route other : st().routes) {
            if (other != a && other.userId.equals(a.userId) && other.startAddress.equals(r.str("start_address"))
                    && other.endAddress.equals(r.str("end_address"))) {
                return fail(1001, "该路线已保存");
            }
        }
        a.startAddress = r.str("start_address");
        a.startLat = r.num("start_lat", 0);
        a.startLon = r.num("start_lon", 0);
        a.endAddress = r.str("end_address");
        a.endLat = r.num("end_lat", 0);
        a.endLon = r.num("end_lon", 0);
        return null;
    }
}
