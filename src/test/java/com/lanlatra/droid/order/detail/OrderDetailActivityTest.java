/*
 * Robolectric tests of the order detail screen, using orders created and moved through states in
 * the ApiServer state. open builds the screen by intent and returns once the button row shows,
 * which marks the order as loaded. buttonsOf reads the labels of the visible buttons in that row.
 * One test checks the fields and receipt confirmation of a delivered order, one maps each order
 * state to the buttons it shows, and one checks where each button leads and that deleting finishes
 * the screen.
 */
package com.lanlatra.droid.order.detail;

import static com.lanlatra.droid.order.OrderFixture.buttons;
import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanlatra.droid.StandInSupport;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apistub.ApiServer;
import apistub.ApiServer.State;
import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends StandInSupport {

    /** The detail screen of an order (OrderDetailActivity.launch), once the order has loaded. */
    static OrderDetailActivity open(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("keyOrderId", orderId);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The button row appearing signals that the order's data has reached the screen, and
        // callers read fields straight after this returns.
        waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.llOrderDetailButtonLayout));
        return activity;
    }

    static List<String> buttonsOf(String orderId) throws Exception {
        OrderDetailActivity a = open(orderId);
        // buttons collects the labels in the row in order, so each state's set can be compared as
        // a list.
        return buttons(a.findViewById(R.id.llOrderDetailButtonLayout));
    }

    @Test
    public void deliveredOrderShowsItsModulesAndConfirmsReceipt() throws Exception {
        State.User u = login();
        // Status 5 is the delivered state, with receipt still to be confirmed.
        Order order = moveTo(order(u, 2), 5);
        OrderDetailActivity activity = open(order.id);
        View root = activity.getWindow().getDecorView();
        assertEquals("待收货", text(root, R.id.tvOrderDetailTitle));
        assertEquals("张师傅", text(root, R.id.tvDriverInfoName));
        assertEquals("沪A12345", text(root, R.id.tvDriverInfoLayoutCarNo));
        assertEquals(order.orderNo, text(root, R.id.tvOrderDetailOrderId));
        assertEquals("人民广场", text(root, R.id.tvOrderDetailStartAddress));
        assertEquals("外滩", text(root, R.id.tvOrderDetailEndAddress));
        assertEquals("王先生", text(root, R.id.tvOrderDetailSenderName));
        assertEquals("赵女士", text(root, R.id.tvOrderDetailReceiverName));
        // arrived when it was delivered
        assertTrue(text(root, R.id.tvOrderDetailDeliverTimeReal).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("货到付款", text(root, R.id.tvOrderDetailPayMode));
        // The total is shown with one decimal place, so 500 appears as 500.0.
        assertEquals("¥500.0", text(root, R.id.tvOrderDetailPayTotal));
        // A delivered order shows five buttons: the three viewing ones plus confirm receipt and
        // pay freight.
        assertEquals(Arrays.asList("查看合同", "查看轨迹", "查看单据", "确认收货", "支付运费"),
                buttons(activity.findViewById(R.id.llOrderDetailButtonLayout)));

        // The detail screen's buttons reuse the list row ids such as tvOrderListButtonConfirm.
        activity.findViewById(R.id.tvOrderListButtonConfirm).performClick();
        // The order's status changes in the server state before the reply reaches the screen, so
        // the toast is waited for as well. The button check below needs the screen to have handled
        // the reply.
        waitFor(() -> order.status == 6 && "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.isCompleted);
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // After confirming, the row drops the confirm and pay buttons and keeps the track button.
        assertEquals(Arrays.asList("查看合同", "查看轨迹", "查看单据"), buttons(activity.findViewById(R.id.llOrderDetailButtonLayout)));
    }

    @Test
    public void eachOrderStateShowsItsButtons() throws Exception {
        State.User u = login();
        Order urgent = order(u, 2);
        // Marking the order urgent with an amount swaps its pay button for the urgent-fee one.
        urgent.urgentAmount = 50;
        urgent.isUrgent = true;
        Order done = moveTo(order(u, 2), 6);
        // Once commented and invoiced, the completed order shows view buttons for the invoice and
        // the comment, and gains delete.
        done.isCommented = true;
        done.isInvoiced = true;
        Order fleet = order(u, 2);
        // Accepting for a fleet with two drivers and then loading leads to sub-orders. The first
        // entry of the state's order list is then taken as one of them.
        post("stub/order/accept", "order_id", fleet.id, "fleet_id", "f1", "drivers", "d2,d3");
        post("stub/order/load", "order_id", fleet.id, "tare_weight", "5", "gross_weight", "10");
        String sub = ApiServer.state().orders.get(0).id;

        // order(u, 1) is waiting for a prepayment, so its pay button is the prepay one.
        assertEquals(Arrays.asList("查看合同", "取消订单", "支付预付款"), buttonsOf(order(u, 1).id));
        assertEquals(Arrays.asList("查看合同", "取消订单", "支付急时费"), buttonsOf(urgent.id));
        assertEquals(Arrays.asList("查看合同", "取消订单", "支付运费"), buttonsOf(moveTo(order(u, 2), 3).id));
        assertEquals(Arrays.asList("查看合同", "查看轨迹", "查看单据"), buttonsOf(moveTo(order(u, 2), 4).id));
        // Status 99 is cancelled: only the contract and delete buttons remain.
        assertEquals(Arrays.asList("查看合同", "删除订单"), buttonsOf(moveTo(order(u, 2), 99).id));
        assertEquals(Arrays.asList("查看合同", "查看单据", "申请发票", "评价司机"), buttonsOf(moveTo(order(u, 2), 6).id));
        assertEquals(Arrays.asList("查看合同", "查看单据", "查看发票", "查看评价", "删除订单"), buttonsOf(done.id));
        // a fleet order is followed on its sub-orders
        assertEquals(Arrays.asList("查看合同"), buttonsOf(fleet.id));
        // The sub-order, loaded like its parent, shows the loaded-state buttons that the fleet
        // order itself lacks.
        assertEquals(Arrays.asList("查看合同", "查看轨迹", "查看单据"), buttonsOf(sub));
    }

    @Test
    public void buttonsOpenTheirScreensAndDeleteTheOrder() throws Exception {
        State.User u = login();
        // Each screen is opened on an order in the state whose button is being followed: accepted
        // (3), completed (6) and loaded (4).
        OrderDetailActivity accepted = open(moveTo(order(u, 2), 3).id);
        assertOpens(accepted, R.id.tvOrderListButtonCancel, "com.lanlatra.droid.order.cancel.OrderCancelActivity");
        // Pay opens a popup of payees rather than a screen, and its platform entry starts the pay
        // screen.
        accepted.findViewById(R.id.tvOrderListButtonPay).performClick();
        View payTo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertOpens(accepted, payTo.findViewById(R.id.tvPopupPayToPlatform), "com.lanlatra.droid.pay.order.OrderPayActivity");
        OrderDetailActivity completed = open(moveTo(order(u, 2), 6).id);
        assertOpens(completed, R.id.tvOrderListButtonComment, "com.lanlatra.droid.order.comment.add.OrderCommentAddActivity");
        assertOpens(completed, R.id.tvOrderListButtonViewBill, "com.lanlatra.droid.pay.bill.BillSelectActivity");
        OrderDetailActivity loaded = open(moveTo(order(u, 2), 4).id);
        assertOpens(loaded, R.id.tvOrderListButtonTrack, "com.lanlatra.droid.order.track.TrackActivity");

        Order cancelled = moveTo(order(u, 2), 99);
        OrderDetailActivity detail = open(cancelled.id);
        // Delete asks for confirmation first. The dialog's right-hand button confirms, and the
        // screen finishes once the order is deleted.
        detail.findViewById(R.id.tvOrderListButtonDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lanlatra.lib.R.id.lib_tvDialogRight).performClick();
        waitFor(detail::isFinishing);
        assertTrue(cancelled.deleted);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks the button up by id in the activity. The View overload serves buttons that live in
     * popups.
     */
    private static void assertOpens(OrderDetailActivity activity, int button, String screen) {
        assertOpens(activity, activity.findViewById(button), screen);
    }

    private static void assertOpens(OrderDetailActivity activity, View button, String screen) {
        button.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the start
        // this click made.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getClassName());
        // ButterKnife's click debounce is released on the main looper
        idle();
    }
}
