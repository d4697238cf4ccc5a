/*
 * Checks the track screen against the stub server in two cases. Positions posted for an order are
 * drawn as one polyline with car, start and end markers; an order with no positions gets a toast
 * and no line. open builds the screen from an intent carrying "keyOrderId" and waits until the
 * driver panel is shown and either a toast or a polyline is present. overlays filters the Baidu
 * map's overlays by class, and markers are matched to their roles by icon resource id.
 */
package com.lanlatra.droid.order.track;

import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest extends StandInSupport {

    /**
     * Waiting for a toast or a polyline covers both outcomes of the track request, so one helper
     * serves both tests; waiting for the driver panel alone could let the assertions run before
     * the track is drawn.
     */
    private static TrackActivity open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class);
        intent.putExtra("keyOrderId", orderId);
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        // the order's detail (driver panel, start and end) and its track (drawn, or a toast)
        waitFor(() -> shown(track.getWindow().getDecorView(), R.id.llDriverInfoRoot)
                && (ShadowToast.getTextOfLatestToast() != null || overlays(track, Polyline.class).size() > 0));
        return track;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Overlay> List<T> overlays(TrackActivity track, Class<T> type) {
        BaiduMap map = ((MapView) track.findViewById(R.id.mvMapView)).getMap();
        List<T> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                found.add((T) o);
            }
        }
        return found;
    }

    @Test
    public void trackReportedByTheDriverIsDrawnWithTheCarAtItsEnd() throws Exception {
        // moveTo with 3 and then with 4, each followed by a posted position, leaves two reported
        // points, which is why the polyline must have exactly two points.
        Order order = moveTo(order(login(), 2), 3);
        post("stub/order/position", "order_id", order.id, "lat", "31.2320", "lon", "121.4760");
        moveTo(order, 4);
        post("stub/order/position", "order_id", order.id, "lat", "31.2360", "lon", "121.4820");
        // The track screen is reached through the detail screen's track button, and the order id
        // in the intent that button starts is passed to open, so the test also checks that the
        // detail hands on the right id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("keyOrderId", order.id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.tvOrderListButtonTrack));
        detail.findViewById(R.id.tvOrderListButtonTrack).performClick();
        TrackActivity track = open(shadowOf(detail).getNextStartedActivity().getStringExtra("keyOrderId"));

        List<Polyline> lines = overlays(track, Polyline.class);
        assertEquals(1, lines.size());
        assertEquals(2, lines.get(0).getPoints().size());
        // the car at the last point, the start and the end
        Map<Integer, LatLng> markers = new HashMap<>();
        for (Marker m : overlays(track, Marker.class)) {
            markers.put(m.getIcon().getResourceId(), m.getPosition());
        }
        // The car sits on the last posted point (31.2360, 121.4820), not the first; the start
        // latitude and end longitude checked next are not among the posted points, so they come
        // from the order rather than from its track.
        assertEquals(31.2360, markers.get(R.drawable.icon_car).latitude, 1e-9);
        assertEquals(121.4820, markers.get(R.drawable.icon_car).longitude, 1e-9);
        assertEquals(31.2317, markers.get(R.drawable.icon_location_start).latitude, 1e-9);
        assertEquals(121.4900, markers.get(R.drawable.icon_location_end).longitude, 1e-9);
        assertTrue(shown(track.getWindow().getDecorView(), R.id.llDriverInfoRoot));
    }

    @Test
    public void orderWithoutPositionsHasNoTrackYet() throws Exception {
        // The order is only moved to 3 and no position is posted, so the track request returns
        // nothing and the screen reports that by toast.
        TrackActivity track = open(moveTo(order(login(), 2), 3).id);
        assertEquals("暂时还没有轨迹信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlays(track, Polyline.class).size());
    }
}
