/*
 * Exercises LocationSelectActivity without the shared test base. Only the tests that need
 * ApiServer start it, and tearDown stops it, unregisters from EventBus and runs pending looper
 * tasks. The picker is opened from the intent its caller queued and given time for its first fix.
 * Its answer reaches the caller either by receiveResult or, when launched from the main screen, as
 * an EventMainSelectLocation caught by this class's subscriber. The city list comes from
 * ApiServer.
 */
package com.lanlatra.droid.location.select;

import static com.lanlatra.droid.StandInSupport.idle;
import static com.lanlatra.droid.StandInSupport.startStandIn;
import static com.lanlatra.droid.StandInSupport.stopStandIn;
import static com.lanlatra.droid.StandInSupport.text;
import static com.lanlatra.droid.StandInSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlatra.droid.app.eventbus.EventMainSelectLocation;
import com.lanlatra.droid.location.address.add.AddressAddActivity;
import com.lanlatra.droid.location.city.CitySelectActivity;
import com.lanlatra.droid.location.select.fragment.Poi;
import com.lanlatra.droid.main.MainActivity;
import com.truckmaster.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectActivityTest {

    /**
     * Filled by onEvent; only the test that registers this instance with EventBus collects
     * anything.
     */
    private final List<EventMainSelectLocation> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMainSelectLocation event) {
        // EventBus's default thread mode calls this on the posting thread, so the event is in the
        // list as soon as the click that posts it returns.
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        // ButterKnife's debounced clicks are re-enabled (a static flag) by a posted task: run it
        // before the looper is reset for the next test.
        idle();
        // Unregistering after every test keeps this instance from collecting events posted by
        // later tests.
        EventBus.getDefault().unregister(this);
        stopStandIn();
    }

    /** Opens the picker from the caller's intent and returns it once the first fix is in. */
    private static LocationSelectActivity open(Intent intent) {
        LocationSelectActivity activity = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup().get();
        // Two seconds on the looper clock covers the picker's delayed first location fix.
        idle(2000);
        return activity;
    }

    @Test
    public void dragShowsAddressAndPickedSearchResultGoesBackToTheAddressScreen() {
        // The start field's click opens the picker for the start. The request intent is kept both
        // to build the picker and to route its result back to this caller.
        AddressAddActivity caller = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        caller.findViewById(R.id.tvAddressAddStart).performClick();
        ShadowActivity shadowCaller = shadowOf(caller);
        Intent request = shadowCaller.getNextStartedActivityForResult().intent;
        LocationSelectActivity activity = open(request);
        // The title shows that the picker was opened for a start point.
        assertEquals("选择起点", text(activity, R.id.tvLocationSelectTitle));

        MapView map = activity.findViewById(R.id.mvMapView);
        map.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.2400, 121.4905)).build()));
        // 500 ms lets the picker look up the address and city of the new centre, 31.2400,121.4905.
        idle(500);
        assertEquals("上海市黄浦区中山东一路1号", text(activity, R.id.tvLocationSelect));
        assertEquals("上海市", text(activity, R.id.tvLocationSelectCity));

        ((EditText) activity.findViewById(R.id.etLocationSelect)).setText("博物馆");
        // One second lets the search for the typed text run and fill the result list.
        idle(1000);
        ListView list = activity.findViewById(R.id.lvLocationSelect);
        assertEquals("上海博物馆", ((Poi) list.getItemAtPosition(0)).name);
        // Picking the first result sets the picker's result to that place and finishes the picker.
        list.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        shadowCaller.receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // The caller's start field holds the place's street address followed by its name, the name
        // asserted from the list above.
        assertEquals("人民大道201号上海博物馆", text(caller, R.id.tvAddressAddStart));
    }

    @Test
    public void confirmFromMainPostsTheMapCentreAsTheEndPoint() {
        EventBus.getDefault().register(this);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched from a plain caller this way, the picker posts its choice on EventBus; the 2
        // passed last reappears as the event's type below.
        LocationSelectActivity.launch(caller, 1, 2, -1.0, -1.0, null, 2);
        LocationSelectActivity activity = open(shadowOf(caller).getNextStartedActivityForResult().intent);

        // Confirm without moving the map sends the current centre, which after the first fix is
        // the located point, latitude 31.2317.
        activity.findViewById(R.id.tvLocationSelectConfirm).performClick();

        // Exactly one event: confirming posts once, and no earlier test registered this instance.
        assertEquals(1, mEvents.size());
        assertEquals(2, mEvents.get(0).getType());
        assertEquals("上海市黄浦区人民大道120号", mEvents.get(0).getAddress());
        assertEquals(31.2317, mEvents.get(0).getLatitude(), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startFoundBySearchFromTheMainScreenBecomesTheBookingStart() throws Exception {
        // Started here because this class does not extend the shared base, and the main screen
        // needs ApiServer.
        startStandIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's first fix arrive before its start field opens the picker.
        idle(1500);
        main.findViewById(R.id.tvMainStart).performClick();
        LocationSelectActivity activity = open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals("选择起点", text(activity, R.id.tvLocationSelectTitle));

        ((EditText) activity.findViewById(R.id.etLocationSelect)).setText("博物馆");
        idle(1000);
        ((ListView) activity.findViewById(R.id.lvLocationSelect)).performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());

        // the main map moves to the museum, whose address becomes the start
        idle(500);
        MapView map = main.findViewById(R.id.mvMapView);
        // The main map is centred on the searched place's own point, and the start field shows the
        // address for it, without the place's name.
        assertEquals(new LatLng(31.2285, 121.4756), map.getMap().getMapStatus().target);
        assertEquals("上海市黄浦区人民大道201号", ((TextView) main.findViewById(R.id.tvMainStart)).getText().toString());
    }

    @Test
    public void cityPickedFromTheServersListBecomesTheSearchCity() throws Exception {
        startStandIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a start point this time, with 1 in the last argument instead of 2.
        LocationSelectActivity.launch(caller, 1, 1, -1.0, -1.0, null, 1);
        LocationSelectActivity activity = open(shadowOf(caller).getNextStartedActivityForResult().intent);

        activity.findViewById(R.id.tvLocationSelectCity).performClick();
        Intent cityIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectActivity.class.getName(), cityIntent.getComponent().getClassName());
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, cityIntent).setup().get();
        ListView list = cities.findViewById(R.id.lvCityPicker);
        // The city list is fetched from ApiServer, so waitFor idles the looper until it fills.
        waitFor(() -> list.getCount() > 0);
        assertEquals("上海市", text(cities, R.id.tvCityPickerCurrent));
        // The current city comes from the located fix, and the list keeps the server's order, so
        // position 0 is the first city it sends.
        assertEquals("北京市", list.getItemAtPosition(0));

        // Position 3 in that list is the city asserted below; the picker learns of it only once
        // the result is handed over.
        list.performItemClick(null, 3, 3);
        ShadowActivity shadowCities = shadowOf(cities);
        shadowOf(activity).receiveResult(cityIntent, shadowCities.getResultCode(), shadowCities.getResultIntent());
        assertEquals("深圳市", text(activity, R.id.tvLocationSelectCity));
        // Both the label and getCity change, so the picker's own search city follows the result,
        // not only the view.
        assertEquals("深圳市", activity.getCity());
    }
}
