/*
 * Drives the saved-route screens against ApiServer's in-memory state. One test adds, edits and
 * deletes a route through the list, add and edit screens, checking the server's routes after each
 * step. The other seeds a route and checks that choosing it from the list opened by the location
 * picker fills MainActivity's start, end and map centre. Each screen is built by hand from the
 * intent its caller queued. Results travel back only through receiveResult, so each step needs the
 * click that queued its intent to have just happened.
 */
package com.lanlatra.droid.location.address.list;

import static com.lanlatra.droid.main.BookingTestSupport.loginAtDefaultPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.location.address.add.AddressAddActivity;
import com.lanlatra.droid.location.address.edit.AddressEditActivity;
import com.lanlatra.droid.location.select.LocationSelectActivity;
import com.lanlatra.droid.main.MainActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest extends StandInSupport {

    /** Opens the picker the screen asked for, moves its map centre to lat/lon and confirms. */
    private static void pick(Activity caller, double lat, double lon) {
        // Takes the request that the caller queued with startActivityForResult. It has to follow
        // the click that opened the picker, or it yields another request or null.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class, request.intent).setup().get();
        // 1.5 s on the looper clock lets the picker's first location fix arrive before the map
        // centre is set.
        idle(1500);
        ((MapView) picker.findViewById(R.id.mvMapView)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(lat, lon)).build()));
        // 500 ms lets the picker look up the address of the new centre before Confirm reads it.
        idle(500);
        picker.findViewById(R.id.tvLocationSelectConfirm).performClick();
        // The picker's result code and intent are handed to the caller's onActivityResult here;
        // idle(0) then runs what that posts.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(0);
    }

    /**
     * Seeds one route for the user straight into ApiServer's state. It runs from the museum point
     * to the point the add test picks as its end, so a test can start with a saved route without
     * going through the add screen.
     */
    private static ApiServer.State.Route saved(ApiServer.State.User user) {
        ApiServer.State.Route route = new ApiServer.State.Route();
        route.id = ApiServer.state().nextId();
        route.userId = user.id;
        route.startAddress = "人民大道201号上海博物馆";
        route.startLat = 31.2283;
        route.startLon = 121.4754;
        route.endAddress = "上海市黄浦区中山东一路1号";
        route.endLat = 31.24;
        route.endLon = 121.4905;
        ApiServer.state().routes.add(route);
        return route;
    }

    @Test
    public void addEditAndDeleteASavedRoute() throws Exception {
        ApiServer.State.User user = loginAtDefaultPlace("13800000301");
        // A plain Activity serves as the caller, so the intent launchWithMy starts can be captured
        // and used to build the list screen.
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        AddressListActivity.launchWithMy(my);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        final ListView rows = list.findViewById(R.id.lvAddressList);

        // add: the start from the current location, the end picked on the map
        list.findViewById(R.id.tvAddressListButton).performClick();
        final AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.ivAddressAddLocationStart).performClick();
        // Locating is asynchronous and its fix is delayed, so the wait also moves the clock; the
        // start field stays empty until the address arrives.
        waitWhileTimePasses(() -> text(add, R.id.tvAddressAddStart).length() > 0);
        idle(0);
        // a start picked on the map, then located again
        add.findViewById(R.id.tvAddressAddStart).performClick();
        // The museum point gives the address asserted next. Locating again must then replace it,
        // so the start saved with the route is the located one.
        pick(add, 31.2283, 121.4754);
        assertEquals("上海市黄浦区人民大道201号", text(add, R.id.tvAddressAddStart));
        add.findViewById(R.id.ivAddressAddLocationStart).performClick();
        waitWhileTimePasses(() -> text(add, R.id.tvAddressAddStart).equals("上海市黄浦区人民大道120号"));
        add.findViewById(R.id.tvAddressAddEnd).performClick();
        pick(add, 31.2400, 121.4905);
        add.findViewById(R.id.tvAddressAddButton).performClick();
        // The list reloads after the add; two adapter rows are the new route plus the footer.
        waitWhileTimePasses(() -> rows.getAdapter().getCount() == 2); // the route and the footer
        ApiServer.State.Route route = ApiServer.state().routes.get(0);
        assertEquals(user.id, route.userId);
        assertEquals("上海市黄浦区人民大道120号", route.startAddress);
        assertEquals("上海市黄浦区中山东一路1号", route.endAddress);
        assertTrue(add.isFinishing());

        // edit the end in manage mode
        list.findViewById(R.id.tvAddressListManager).performClick();
        // idle(0) runs what the switch to manage mode posted before the first row's edit control
        // is clicked.
        idle(0);
        rows.getChildAt(0).findViewById(R.id.llAddressListItemEdit).performClick();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.llAddressEditEnd).performClick();
        pick(edit, 31.2283, 121.4754);
        edit.findViewById(R.id.tvAddressEditButton).performClick();
        // The edit screen finishes once the server has answered, by which point the server's route
        // already holds the new end.
        waitWhileTimePasses(() -> edit.isFinishing());
        assertEquals("上海市黄浦区人民大道201号", route.endAddress);
        // the list reloads the edited route (a delete sent before would be undone by that reload)
        waitWhileTimePasses(() -> route.endAddress.equals(((AddressBean) rows.getItemAtPosition(0)).getEndAddress()));

        // delete
        idle(500);
        rows.getChildAt(0).findViewById(R.id.llAddressListItemDelete).performClick();
        // One row left is the footer alone, so the deleted route is gone from the list as well as
        // from the server.
        waitWhileTimePasses(() -> rows.getAdapter().getCount() == 1);
        assertFalse(ApiServer.state().routes.contains(route));
    }

    @Test
    public void savedRouteChosenFromThePickerFillsTheBooking() throws Exception {
        // The route is seeded for the logged-in user, so the list opened from the picker loads it.
        ApiServer.State.Route route = saved(loginAtDefaultPlace("13800000302"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's first location fix arrive before the start field is clicked.
        idle(1500);
        main.findViewById(R.id.tvMainStart).performClick();
        ShadowActivity.IntentForResult pickerRequest = shadowOf(main).getNextStartedActivityForResult();
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class,
                pickerRequest.intent).setup().get();

        picker.findViewById(R.id.tvLocationSelectRoute).performClick();
        ShadowActivity.IntentForResult listRequest = shadowOf(picker).getNextStartedActivityForResult();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, listRequest.intent).setup().get();
        final ListView rows = list.findViewById(R.id.lvAddressList);
        // The list's data comes from ApiServer, so the wait moves the clock until the route and
        // the footer are shown.
        waitWhileTimePasses(() -> rows.getAdapter().getCount() == 2);
        // Choosing row 0, the seeded route, makes the list set its result and finish.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Only the picker is handed the list's result; MainActivity's fields are then checked
        // without any result being passed to it.
        shadowOf(picker).receiveResult(listRequest.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(route.startAddress, text(main, R.id.tvMainStart));
        assertEquals(route.endAddress, text(main, R.id.tvMainEnd));
        MapView map = main.findViewById(R.id.mvMapView);
        // The map is centred on the route's start point, the one saved() stores.
        assertEquals(new LatLng(31.2283, 121.4754), map.getMap().getMapStatus().target);
    }
}
