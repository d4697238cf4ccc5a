/*
 * Pays an order's prepayment from the balance through the order detail screen and checks what the
 * stub server records. payPreByBalance opens the detail, waits until BalanceManager holds the
 * expected balance, taps the prepay button and then the balance choice in the popup.
 * confirmBalanceDialog returns the confirm button's text and taps it. Each order is booked only
 * after the user has been credited and the deposit paid, because the stub needs a held deposit to
 * book.
 */
package com.lanlatra.droid.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** PrePayManager as the order detail's prepay button uses it (settlement 1, waiting for a driver). */
@RunWith(RobolectricTestRunner.class)
public class PrePayManagerTest extends StandInSupport {

    /** Opens the order's detail, waits for the balance, and picks balance in the prepay popup. */
    private static ActivityController<OrderDetailActivity> payPreByBalance(OrderBean order, double balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("keyOrderId", order.getId());
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        // The balance is fetched before the click because the popup compares the amount due
        // against BalanceManager's value.
        PayFixture.fetchBalance(balance);
        View button = c.get().findViewById(R.id.tvOrderListButtonPayPre);
        // The prepay button becomes visible only once the order has loaded, so it is awaited
        // rather than clicked at once.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvPopupAppointmentPayBalance).performClick();
        return c;
    }

    /**
     * The text is returned before the click so the caller can check the amount asked for.
     */
    private static String confirmBalanceDialog() {
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tvPayBalanceDialogConfirm);
        String text = confirm.getText().toString();
        confirm.performClick();
        return text;
    }

    @Test
    public void prepaymentChargesTheUrgentFeeWithItWhenThereIsOne() {
        ApiServer.State.User u = PayFixture.login(1000);
        PayFixture.payDeposit();

        // prepayment 60 (30% of 200) and an urgent fee of 20: trade type 9 for both
        OrderBean urgent = PayFixture.book(1, 20);
        // 10 t at 20 a ton is 200, and 30% prepaid is 60; adding the urgent 20 gives 80. The
        // balance of 1000 less the 500 deposit is 500, and 500 - 80 = 420.
        ActivityController<OrderDetailActivity> c = payPreByBalance(urgent, 500);
        assertEquals("确认支付80.0元", confirmBalanceDialog());
        waitFor(() -> PayFixture.order(urgent.getId()).isPaidUrgent());
        OrderBean paid = PayFixture.order(urgent.getId());
        assertTrue(paid.isPaidPre());
        assertEquals(80, paid.getPayidTotalAmount(), 0.001);
        assertEquals(420, u.balance, 0.001);
        // The first detail is destroyed before the second opens, so the popup and dialog looked up
        // next belong to the new screen.
        c.pause().stop().destroy();

        // no urgent fee: the prepayment alone (type 8)
        OrderBean plain = PayFixture.book(1, 0);
        // Without an urgent fee only the 60 prepayment is due, taking the balance from 420 to 360.
        c = payPreByBalance(plain, 420);
        assertEquals("确认支付60.0元", confirmBalanceDialog());
        waitFor(() -> PayFixture.order(plain.getId()).isPaidPre());
        assertEquals(60, PayFixture.order(plain.getId()).getPayidTotalAmount(), 0.001);
        assertEquals(360, u.balance, 0.001);
        c.pause().stop().destroy();
    }

    @Test
    public void aShortBalanceKeepsThePopupAndAsksForNothing() {
        PayFixture.login(500);
        PayFixture.payDeposit();
        OrderBean order = PayFixture.book(1, 20);
        // The trade count is taken before paying, so the last assertion can show that no trade was
        // created when the balance fell short.
        int trades = ApiServer.state().trades.size();
        // login(500) followed by the 500 deposit leaves a balance of 0 against 80 due, which is
        // also the value awaited here.
        payPreByBalance(order, 0);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(trades, ApiServer.state().trades.size());
    }
}
