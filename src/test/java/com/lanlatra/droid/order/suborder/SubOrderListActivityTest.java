/*
 * Drives a fleet order through the stub server's accept and load paths, then checks that tapping
 * its row in the order list opens the sub-order screen. It also checks that tapping a sub-order on
 * its way opens the track screen for that sub-order. The accept post names two drivers, and the
 * test waits for two sub-orders before it reads the title, order numbers, status and row buttons.
 * Each next screen is built by hand from the intent the previous screen started, taken through
 * Robolectric's shadow, so it runs on exactly what was sent.
 */
package com.lanlatra.droid.order.suborder;

import static com.lanlatra.droid.order.OrderFixture.buttons;
import static com.lanlatra.droid.order.OrderFixture.openList;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.row;
import static com.lanlatra.droid.order.OrderFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.list.OrderListActivity;
import com.lanlatra.droid.order.track.TrackActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class SubOrderListActivityTest extends StandInSupport {

    @Test
    public void fleetOrderRowOpensTheSubOrdersOfItsDrivers() throws Exception {
        State.User u = login();
        Order fleet = order(u, 2);
        // The "drivers" value lists two ids, and the sub-order count awaited below matches them.
        post("stub/order/accept", "order_id", fleet.id, "fleet_id", "f1", "drivers", "d2,d3");
        post("stub/order/load", "order_id", fleet.id, "tare_weight", "5", "gross_weight", "10");
        OrderListActivity list = openList(1, 0, 0);
        assertEquals("服务中", text(row(tab(list, 0), 0), R.id.tvOrderListStatus));
        row(tab(list, 0), 0).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SubOrderListActivity.class.getName(), next.getComponent().getClassName());
        SubOrderListActivity subs = Robolectric.buildActivity(SubOrderListActivity.class, next).setup().get();
        // The sub-orders arrive asynchronously from the stub, so the adapter is polled until both
        // are present before any row is read.
        waitFor(() -> subs.getAdapter().getCount() == 2);
        assertEquals("待收货的子订单", text(subs.getWindow().getDecorView(), R.id.tvSubOrderListTitle));
        ListView listView = (ListView) subs.findViewById(R.id.lvSubOrderList);
        // A sub-order number is built from the parent's number plus a suffix, so the first one is
        // expected to read "YD" + the fleet id + "-1".
        assertEquals("YD" + fleet.id + "-1", subs.getAdapter().getItem(0).getOrderNo());
        assertEquals("待收货", text(listView.getChildAt(0), R.id.tvOrderListStatus));
        assertEquals(Arrays.asList("查看详情", "查看轨迹", "查看单据"), buttons(listView.getChildAt(0)));

        // a sub-order on its way is followed on its track
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        next = shadowOf(subs).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(subs.getAdapter().getItem(1).getId(), next.getStringExtra("keyOrderId"));
    }
}
