/*
 * Follows the waiting screen of an appointment order from the nearby-driver map through a driver's
 * acceptance. The order belongs to a user logged in at a default place, and the screen is started
 * from the intent WaitMapActivity.launch sends. The test lets the looper clock run until the start
 * pin and two drivers are on the map, then checks the count-up timer before and after a pause and
 * resume. It then accepts the order over HTTP on the stub server and replays the stub's first
 * message as a JPush notification broadcast; after that the screen shows the driver and hides the
 * timer.
 */
package com.lanlatra.droid.order.waitmap;

import static com.lanlatra.droid.main.BookingTestSupport.loginAtDefaultPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.OrderFixture;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WaitMapActivityTest extends StandInSupport {

    /**
     * Every overlay is taken as a marker, and the positions come back in the map's overlay order.
     */
    private static List<LatLng> markers(Activity activity) {
        List<LatLng> list = new ArrayList<>();
        for (Overlay overlay : ((MapView) activity.findViewById(R.id.mvMapView)).getMap().getOverlays()) {
            list.add(((Marker) overlay).getPosition());
        }
        return list;
    }

    /**
     * Parses the timer text as minutes:seconds, for example "01:05" gives 1 * 60 + 5 = 65.
     */
    private static int seconds(Activity wait) {
        String[] parts = text(wait, R.id.tvWaitMapCountDown).split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The waiting time shown goes up by one a second (ten seconds on the looper's clock). */
    private static void assertCountsOneASecond(Activity wait) {
        // The first idle lets a pending tick settle before the baseline is read; ten seconds later
        // the value must be ten higher, with a tolerance of one for a tick landing on either side.
        idle(1000);
        int shown = seconds(wait);
        idle(10000);
        assertEquals(shown + 10, seconds(wait), 1);
    }

    @Test
    public void waitsWithNearbyDriversThenShowsTheDriverWhoAccepted() throws Exception {
        ApiServer.State.Order order = OrderFixture.order(loginAtDefaultPlace("13800000501"), 2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WaitMapActivity.launch(caller, WaitMapActivity.TYPE_APPOINTMENT, order.id);
        ActivityController<WaitMapActivity> screen = Robolectric.buildActivity(WaitMapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        final WaitMapActivity wait = screen.get();
        // the start pin and the two type-1 drivers
        waitWhileTimePasses(() -> markers(wait).size() == 3);
        assertEquals("等待接单", text(wait, R.id.tvWaitMapTitle));
        assertEquals("外滩", text(wait, R.id.tvWaitMapAddressEnd));
        assertEquals(View.VISIBLE, wait.findViewById(R.id.rlWaitMapCountDownLayout).getVisibility());
        assertTrue(markers(wait).contains(new LatLng(31.2304, 121.4737)));
        // the waiting time counts one a second, also after the screen comes back (a new detail)
        assertCountsOneASecond(wait);
        // Pausing and resuming the controller takes the screen away and back; keepIdling lets its
        // refresh arrive, and a reset or a doubled count would then show up as a step other than
        // ten.
        screen.pause().resume();
        keepIdling(1000);
        assertCountsOneASecond(wait);

        // the driver side accepts; the push of its message refreshes the screen
        try (Response accepted = new OkHttpClient().newCall(new Request.Builder()
                .url(ApiServer.baseUrl() + "stub/order/accept?order_id=" + order.id).build()).execute()) {
            assertTrue(accepted.isSuccessful());
        }
        JsonObject push = new JsonObject();
        // The push extra wraps the stub's first stored message, serialised with the stub's own
        // Gson, under a "jsonValue" key.
        push.addProperty("jsonValue", ApiServer.GSON.toJson(ApiServer.state().messages.get(0)));
        // setPackage limits the broadcast to receivers in this app's package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, push.toString()));
        // The driver name is empty until the refresh lands, so a non-empty name is the signal to
        // go on.
        waitWhileTimePasses(() -> text(wait, R.id.tvDriverInfoName).length() > 0);
        assertEquals("等待发货", text(wait, R.id.tvWaitMapTitle));
        assertEquals("张师傅", text(wait, R.id.tvDriverInfoName));
        assertEquals("沪A12345", text(wait, R.id.tvDriverInfoLayoutCarNo));
        assertEquals(View.GONE, wait.findViewById(R.id.rlWaitMapCountDownLayout).getVisibility());
    }
}
