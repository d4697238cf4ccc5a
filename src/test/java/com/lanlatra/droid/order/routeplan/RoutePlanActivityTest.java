/*
 * Robolectric tests of the route plan screen, reached from two links on an order's detail screen.
 * The route link draws a driving route on the Baidu map, and the price detail link shows the
 * freight worked out from the route's length. openFromDetail opens the detail screen, taps the
 * link, builds RoutePlanActivity from the started intent and waits for route results to fill the
 * grid.
 */
package com.lanlatra.droid.order.routeplan;

import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.dorvivia.library.widget.GridLayout;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanActivityTest extends StandInSupport {

    /** The route plan the order detail opens with the given link. */
    private static RoutePlanActivity openFromDetail(int link) throws Exception {
        Order order = order(login(), 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("keyOrderId", order.id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.llOrderDetailButtonLayout));
        detail.findViewById(link).performClick();
        RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Routes arrive asynchronously, so a first child in the grid shows that a result has been
        // laid out.
        waitFor(() -> ((GridLayout) plan.findViewById(R.id.glRoutePlan)).getChildCount() > 0);
        return plan;
    }

    @Test
    public void drivingRouteBetweenTheOrderPointsIsDrawn() throws Exception {
        RoutePlanActivity plan = openFromDetail(R.id.tvOrderDetailRoutePlan);
        View root = plan.getWindow().getDecorView();
        assertEquals("推荐路线", text(root, R.id.tvRoutePlanTitle));
        // The first grid cell is the recommended route, with its length in kilometres.
        View route = ((GridLayout) plan.findViewById(R.id.glRoutePlan)).getChildAt(0);
        assertEquals("推荐方案", text(route, R.id.tvRoutePlanTitle));
        assertEquals("1.7公里", text(route, R.id.tvRoutePlanKm));

        List<Polyline> lines = new ArrayList<>();
        // Only Polyline overlays are collected; other overlay kinds on the map are skipped.
        for (Overlay o : ((MapView) plan.findViewById(R.id.mvRoutePlanMap)).getMap().getOverlays()) {
            if (o instanceof Polyline) {
                lines.add((Polyline) o);
            }
        }
        // A single line is drawn for the one route.
        assertEquals(1, lines.size());
        List<com.baidu.mapapi.model.LatLng> points = lines.get(0).getPoints();
        // The line starts at the latitude of the order's start point and ends at the longitude of
        // its end point.
        assertEquals(31.2317, points.get(0).latitude, 1e-6);
        assertEquals(121.49, points.get(points.size() - 1).longitude, 1e-6);
    }

    @Test
    public void priceDetailPricesTheRouteAtTheConfiguredUnitPrice() throws Exception {
        RoutePlanActivity plan = openFromDetail(R.id.tvOrderDetailReceiverPriceDetail);
        View root = plan.getWindow().getDecorView();
        assertEquals("运费计算", text(root, R.id.tvRoutePlanTitle));
        // 1.68 km at data.json's unit_price 2.5 (public/config, read at start)
        waitFor(() -> text(root, R.id.tvRoutePlanPrice).equals("参考运费：¥4.21"));
        // 4.21 is not 1.7 × 2.5 = 4.25, so the price is worked from the distance before the km
        // label rounds it to one decimal place.
        assertEquals("参考运费：¥4.21", text(root, R.id.tvRoutePlanPrice));
    }
}
