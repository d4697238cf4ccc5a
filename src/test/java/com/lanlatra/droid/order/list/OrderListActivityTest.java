/*
 * Robolectric tests of the order list. It has three tabs, in service, completed and cancelled,
 * each backed by its own OrderListFragment. The tests cover paging in the in-service tab and
 * updates from EventOrder events posted by other screens. openList is given the item count each
 * tab holds in the test, and tab and row reach a fragment and one of its laid-out rows. Orders are
 * created in the ApiServer state first, and the tests compare row status texts and button labels
 * for each state.
 */
package com.lanlatra.droid.order.list;

import static com.lanlatra.droid.order.OrderFixture.buttons;
import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.openList;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.row;
import static com.lanlatra.droid.order.OrderFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.pay.order.OrderPayActivity;
import com.truckmaster.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends StandInSupport {

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void eachTabListsItsOrdersWithTheButtonsOfTheirState() throws Exception {
        State.User u = login();
        Order cancelled = moveTo(order(u, 2), 99);
        Order completed = moveTo(order(u, 2), 6);
        Order delivered = moveTo(order(u, 2), 5);
        Order accepted = moveTo(order(u, 2), 3);
        Order waiting = order(u, 1);
        // The counts 3, 1 and 1 are the three open orders, the completed one and the cancelled
        // one.
        OrderListActivity activity = openList(3, 1, 1);

        // in service, newest first: prepay unpaid, accepted, delivered (receipt to confirm)
        OrderListFragment servicing = tab(activity, 0);
        assertEquals(3, servicing.getAdapter().getItemList().size());
        assertRow("待接单", Arrays.asList("查看详情", "取消订单", "支付预付款"), row(servicing, 0));
        assertRow("待发货", Arrays.asList("查看详情", "取消订单", "支付运费"), row(servicing, 1));
        assertRow("待收货", Arrays.asList("查看详情", "查看轨迹", "查看单据", "确认收货", "支付运费"), row(servicing, 2));
        assertEquals(1, tab(activity, 1).getAdapter().getItemList().size());
        assertRow("待评价", Arrays.asList("查看详情", "查看单据", "申请发票", "评价司机"), row(tab(activity, 1), 0));
        // The cancelled tab is matched by id, since it holds the only cancelled order.
        assertEquals(cancelled.id, tab(activity, 2).getAdapter().getItem(0).getId());
        assertRow("已取消", Arrays.asList("查看详情", "删除订单"), row(tab(activity, 2), 0));

        // The view button starts the detail screen with the order id under keyOrderId.
        row(servicing, 1).findViewById(R.id.tvOrderListButtonView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(accepted.id, next.getStringExtra("keyOrderId"));

        // the freight of an accepted order is paid from its row: to the platform
        idle();
        row(servicing, 1).findViewById(R.id.tvOrderListButtonPay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupPayToPlatform).performClick();
        assertEquals(OrderPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks a row's status text and its button labels, in order.
     */
    private static void assertRow(String status, java.util.List<String> buttons, View row) {
        assertEquals(status, text(row, R.id.tvOrderListStatus));
        assertEquals(buttons, buttons(row));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        State.User u = login();
        // Twelve orders are one more page than the first load of ten brings in.
        for (int i = 0; i < 12; i++) {
            order(u, 2);
        }
        // The first page brings in ten of the twelve orders.
        OrderListActivity activity = openList(10, 0, 0);
        OrderListFragment servicing = tab(activity, 0);
        assertEquals(10, servicing.getAdapter().getItemList().size());

        RecyclerView list = (RecyclerView) servicing.getView().findViewById(R.id.lvOrderList);
        // Scrolling far past the content reaches the end of the list, which asks for the next
        // page.
        list.scrollBy(0, 100000);
        waitFor(() -> servicing.getAdapter().getItemList().size() == 12);
        assertEquals(12, servicing.getAdapter().getItemList().size());
        // With the last two orders loaded, the footer reports that there is nothing more.
        assertEquals("没有更多了", text(servicing.getFooterManager().getFooterView(), R.id.lib_tvListFooter));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void orderEventsOfOtherScreensUpdateTheTabs() throws Exception {
        State.User u = login();
        Order cancelled = moveTo(order(u, 2), 99);
        Order completed = moveTo(order(u, 2), 6);
        // One completed and one cancelled order, and nothing in service.
        OrderListActivity activity = openList(0, 1, 1);

        // a comment (3) is marked on the row as it is; a delete (1) reloads the completed and cancelled tabs
        EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_COMMENT, completed.id));
        idle();
        // After the comment event the row reads as commented, and delete takes the place of the
        // rate-driver button.
        assertRow("已评价", Arrays.asList("查看详情", "查看单据", "申请发票", "删除订单"), row(tab(activity, 1), 0));
        // The order is marked deleted in the state before the event, so the reload the event
        // causes no longer returns it.
        cancelled.deleted = true;
        EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_DELETE, cancelled.id));
        waitFor(() -> tab(activity, 2).getAdapter().getItemList().isEmpty());
        assertEquals(0, tab(activity, 2).getAdapter().getItemList().size());
    }
}
