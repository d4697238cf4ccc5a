/*
 * Tests the order payment screen for each pay type against the ApiServer state. The open helper
 * pays a deposit, books an order, has it accepted through a stub call and launches
 * OrderPayActivity with the refreshed order bean, marked as opened from the order list. The pay
 * helper types an amount, taps a pay-type row and taps the pay button, idling after each tap.
 * Tests read the outcome from the user's balance, the server's trade list, the order fetched again
 * by id and the activity the screen starts next.
 */
package com.lanlatra.droid.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.pay.PayFixture;
import com.lanlatra.droid.pay.pay_voucher.PayVoucherActivity;
import com.lanlatra.droid.pay.result.PayResultActivity;
import com.truckmaster.customer.R;
import com.truckmaster.customer.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WechatPaysForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest extends StandInSupport {

    /** An order a driver has accepted (freight due: 200), and its pay screen opened from the list. */
    private static OrderPayActivity open(OrderBean[] order) {
        PayFixture.payDeposit();
        OrderBean o = PayFixture.book(2, 0);
        call("stub/order/accept", "order_id", o.getId());
        // The one-element array passes the order back to the caller. The bean is fetched after
        // acceptance, and its id is later used to read the paid state.
        order[0] = PayFixture.order(o.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        intent.putExtra("keyOrderBean", order[0]);
        intent.putExtra("keyOrderPayTo", 0);
        // Opened from the list, the result page's button leads to the order detail, as the first
        // test checks.
        intent.putExtra("keyFrom", OrderPayActivity.FROM_ORDER_LIST);
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }

    private static void pay(OrderPayActivity a, String amount, int payType) {
        ((TextView) a.findViewById(R.id.etOrderPayNum)).setText(amount);
        a.findViewById(payType).performClick();
        // Idling after the type tap and after the pay tap runs pending main-looper work, so the
        // dialog or request is in place before the test looks.
        idle();
        a.findViewById(R.id.tvOrderPayButton).performClick();
        idle();
    }

    @Test
    public void payByBalanceLowersItPaysTheOrderAndShowsTheResult() {
        // Logging in with 1100 and paying the 500 deposit leaves the 600 that fetchBalance shows
        // in the tips.
        ApiServer.State.User u = PayFixture.login(1100);
        OrderBean[] order = new OrderBean[1];
        OrderPayActivity a = open(order);
        PayFixture.fetchBalance(600);
        assertEquals("可用余额¥600", ((TextView) a.findViewById(R.id.tvPayTypeBalanceTips)).getText().toString());

        pay(a, "150", R.id.llPayTypeBalance);
        // The confirmation text formats the amount as a double, so the typed 150 shows as 150.0.
        assertEquals("确认支付150.0元", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvPayBalanceDialogConfirm)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPayBalanceDialogConfirm).performClick();
        waitFor(a::isFinishing);

        // 600 less 150 leaves 450. The order's paid total becomes 150 of its 200 freight.
        assertEquals(450, u.balance, 0.001);
        OrderBean paid = PayFixture.order(order[0].getId());
        assertEquals(150, paid.getPayidTotalAmount(), 0.001);
        assertEquals(2, paid.getPaidList().get(0).getStatus());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());

        // paid from the list: the result page's button opens the order
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        // The result page shows the id of the order the pay screen was launched with.
        assertEquals("订单编号：" + order[0].getId(),
                ((TextView) page.findViewById(R.id.tvPayResultOrderId)).getText().toString());
        page.findViewById(R.id.tvPayResultButton).performClick();
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortBalanceIsRefusedBeforeAnyTradeRecord() {
        PayFixture.login(600);
        OrderPayActivity a = open(new OrderBean[1]);
        PayFixture.fetchBalance(100);
        // The trade count is taken before paying, so the final check proves the refused attempt
        // added no trade record.
        int trades = ApiServer.state().trades.size();

        // An empty amount is refused on the client with a toast before the balance is compared.
        pay(a, "", R.id.llPayTypeBalance);
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());

        pay(a, "150", R.id.llPayTypeBalance);
        // With 100 available and 150 asked, the tips switch to the shortfall text, yet the
        // confirmation dialog still opens. Confirming it is refused with a toast, and the screen
        // stays.
        assertEquals("余额不足", ((TextView) a.findViewById(R.id.tvPayTypeBalanceTips)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPayBalanceDialogConfirm).performClick();
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(trades, ApiServer.state().trades.size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void eachOtherPayTypeTakesItsBranchAndNothingIsPaid() {
        ApiServer.State.User u = PayFixture.login(500);
        OrderBean[] order = new OrderBean[1];
        OrderPayActivity a = open(order);
        PayFixture.freshWechat();

        // WeChat: the charge goes to WeChat, which answers (unpaid) through the app's entry screen
        pay(a, "150", R.id.llPayTypeWechat);
        // The WeChat request completes later. peek leaves the started intent queued for the get
        // that follows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Alipay: the SDK answers unpaid; no confirmation, the screen stays
        int trades = ApiServer.state().trades.size();
        pay(a, "150", R.id.llPayTypeAlipay);
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(trades + 1, ApiServer.state().trades.size());

        // UnionPay: the server gives no charge
        pay(a, "150", R.id.llPayTypeUnionPay);
        waitFor(() -> "暂不支持该支付方式".equals(ShadowToast.getTextOfLatestToast()));

        // Every type-5 trade of this user must have stayed at status 0, and the order's paid total
        // stays 0.
        for (ApiServer.State.Trade t : ApiServer.state().trades) {
            if (t.userId.equals(u.id) && t.tradeType == 5) {
                assertEquals(0, t.status);
            }
        }
        assertEquals(0, PayFixture.order(order[0].getId()).getPayidTotalAmount(), 0.001);
        assertFalse(a.isFinishing());

        // offline: on to the voucher screen with the trade record
        pay(a, "150", R.id.llPayTypeOffline);
        waitFor(a::isFinishing);
        Intent voucher = shadowOf(a).getNextStartedActivity();
        assertEquals(PayVoucherActivity.class.getName(), voucher.getComponent().getClassName());
        // The offline pay creates the newest trade, so the last entry is the one whose id and
        // number the voucher intent must carry.
        ApiServer.State.Trade offline = ApiServer.state().trades.get(ApiServer.state().trades.size() - 1);
        assertEquals(offline.id, voucher.getStringExtra("keyId"));
        assertEquals(offline.no, voucher.getStringExtra("keyTradeNo"));
        // The amount is passed as the string of a double, so 150 becomes "150.0".
        assertEquals("150.0", voucher.getStringExtra("keyMoney"));
    }

    @Test
    public void aWechatPaymentIsConfirmedOnceWechatReportsItPaid() {
        PayFixture.login(500);
        OrderBean[] order = new OrderBean[1];
        OrderPayActivity a = open(order);
        PayFixture.freshWechat();
        // The flag makes WeChat report a paid result. The finally block clears it even if a step
        // throws, so later tests get the unpaid answer again.
        WechatPaysForTests.set(true);
        try {
            pay(a, "200", R.id.llPayTypeWechat);
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            // WeChat answers through the app's entry screen, which tells the pay screen (type 7)
            Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        } finally {
            WechatPaysForTests.set(false);
        }
        waitFor(a::isFinishing);
        // The whole 200 freight was paid, so the order reports itself paid, and its first paid
        // record carries payment 1.
        assertEquals(PayResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        OrderBean paid = PayFixture.order(order[0].getId());
        assertEquals(1, paid.getPaidList().get(0).getPayment());
        assertTrue(paid.isPayid());
    }
}
