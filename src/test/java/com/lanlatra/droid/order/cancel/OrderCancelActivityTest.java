/*
 * Robolectric tests of the order cancel screen, run against the in-process ApiServer state, whose
 * Order objects are read back after each request. Each test logs in and creates an order with the
 * OrderFixture helpers. It then reaches the cancel screen from a list row or directly by intent,
 * fills the reason checkboxes and comment, taps the cancel button and waits for the order's status
 * to reach 99. The cases cover a checked reason with notes, the comment used as the reason when no
 * box is checked, and the extra confirmation needed once a driver has accepted.
 */
package com.lanlatra.droid.order.cancel;

import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.openList;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.row;
import static com.lanlatra.droid.order.OrderFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.list.OrderListActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelActivityTest extends StandInSupport {

    /**
     * Starts the cancel screen the way the app's intents do, with the order id under keyOrderId.
     * setup() takes the activity through create, start and resume, so its views can be found and
     * clicked straight away.
     */
    private static OrderCancelActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCancelActivity.class);
        intent.putExtra("keyOrderId", orderId);
        return Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
    }

    /**
     * The tall screen gives the list room to lay out its rows. A RecyclerView only builds views
     * for rows that fit, and row(...) looks rows up by position.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void cancelledFromTheListTheOrderMovesToTheCancelledTab() throws Exception {
        State.User u = login();
        Order order = order(u, 2);
        // The three counts match what tabs 0, 1 and 2 hold in this test: one order in service,
        // none completed and none cancelled.
        OrderListActivity list = openList(1, 0, 0);
        row(tab(list, 0), 0).findViewById(R.id.tvOrderListButtonCancel).performClick();
        // Under Robolectric the row's cancel button only records an intent, so the cancel screen
        // is built from the list's next started intent, which carries the order id.
        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ((CheckBox) cancel.findViewById(R.id.rbOrderItemError)).setChecked(true);
        ((CheckBox) cancel.findViewById(R.id.rbOrderItemRepeat)).setChecked(true);
        ((EditText) cancel.findViewById(R.id.etOrderCancelComment)).setText("已在别处下单");
        cancel.findViewById(R.id.tvOrderCancelButton).performClick();
        // both tabs reload: in service loses the order, cancelled gains it
        waitFor(() -> order.status == 99 && tab(list, 2).getAdapter().getItemList().size() == 1
                && tab(list, 0).getAdapter().getItemList().isEmpty());

        // one reason at a time: the last one checked
        assertEquals("2", order.cancelReasons.id);
        // The id and label both come from rbOrderItemRepeat, the second box checked, so the first
        // box's reason is not sent; id 2 pairs with this label.
        assertEquals("重复下单", order.cancelReasons.cancelReasonsLabel);
        assertEquals("已在别处下单", order.cancelReasons.notes);
        // These checks run only after the wait above, because the order's status changes in the
        // server state before the app has handled the reply.
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        assertEquals(0, tab(list, 0).getAdapter().getItemList().size());
        assertEquals(order.id, tab(list, 2).getAdapter().getItem(0).getId());
    }

    @Test
    public void withoutAReasonTheCommentIsTheReason() throws Exception {
        // order(login(), 2) starts the order at status 1, which the check after the refused tap
        // confirms.
        Order order = order(login(), 2);
        OrderCancelActivity cancel = open(order.id);
        ((EditText) cancel.findViewById(R.id.etOrderCancelComment)).setText("   ");
        cancel.findViewById(R.id.tvOrderCancelButton).performClick();
        // Idling for a long stretch before the status check gives any stray request room to land,
        // so the check shows that none was sent.
        keepIdling(9000);
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);

        ((EditText) cancel.findViewById(R.id.etOrderCancelComment)).setText("货物还没备好");
        cancel.findViewById(R.id.tvOrderCancelButton).performClick();
        waitFor(() -> order.status == 99);
        // With no box checked, the reason id is 99 and the comment text becomes the label.
        assertEquals("99", order.cancelReasons.id);
        assertEquals("货物还没备好", order.cancelReasons.cancelReasonsLabel);
    }

    @Test
    public void afterADriverAcceptedTheCancelIsConfirmedFirst() throws Exception {
        // moveTo takes the order to status 3, the accepted state in which the server asks for
        // confirmation before cancelling.
        Order order = moveTo(order(login(), 2), 3);
        OrderCancelActivity cancel = open(order.id);
        ((CheckBox) cancel.findViewById(R.id.rbOrderItemChangePlan)).setChecked(true);
        cancel.findViewById(R.id.tvOrderCancelButton).performClick();
        // the wait dialog shows first; the confirm dialog follows the server's 3036
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.lanlatra.lib.R.id.lib_tvDialogMessage) != null);
        // The latest dialog is the confirmation only once it holds lib_tvDialogMessage, which is
        // why the wait above checks for that view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("司机已接单，现在取消将从保证金中扣除50元，确定要取消订单吗？",
                ((TextView) dialog.findViewById(com.lanlatra.lib.R.id.lib_tvDialogMessage)).getText().toString());
        // The status is still 3: the first request was answered with the confirmation, not with a
        // cancel.
        assertEquals(3, order.status);

        // The right-hand dialog button confirms the cancel. After that the order reaches 99 with
        // the label of the checked rbOrderItemChangePlan box as its reason.
        dialog.findViewById(com.lanlatra.lib.R.id.lib_tvDialogRight).performClick();
        waitFor(() -> order.status == 99);
        assertEquals("发货计划有变", order.cancelReasons.cancelReasonsLabel);
        assertTrue(cancel.isFinishing());
    }
}
