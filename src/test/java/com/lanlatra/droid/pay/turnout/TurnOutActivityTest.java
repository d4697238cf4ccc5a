/*
 * Covers the deposit list and its turn-out screen. firstTurnOut waits until the list adapter holds
 * more than one item, lays out the rows and returns the first row's turn-out button. openTurnOut
 * taps that button and builds TurnOutActivity from the intent the list started. The tests turn a
 * 500 deposit out to the balance and to a bank card, check the server's flow record and advance it
 * with a stub call. A third test checks that a deposit whose order is not completed cannot be
 * turned out.
 */
package com.lanlatra.droid.pay.turnout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.pay.PayFixture;
import com.lanlatra.droid.pay.deposit.list.DepositListActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The deposit list and its turn-out screen (to the balance, to a bank card). */
@RunWith(RobolectricTestRunner.class)
public class TurnOutActivityTest extends StandInSupport {

    /** The deposit list once the stand-in has answered; its first row's turn-out button. */
    private static TextView firstTurnOut(DepositListActivity list) {
        ListView rows = list.findViewById(R.id.lvDepositList);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // populateItems lays out only what the adapter holds, so it must come after the wait.
        shadowOf(rows).populateItems();
        return rows.getChildAt(0).findViewById(R.id.tvDepositListItemTurnOut);
    }

    /** A deposit held with no order, turned out from the list: the turn-out screen. */
    private static TurnOutActivity openTurnOut(DepositListActivity list) {
        TextView button = firstTurnOut(list);
        // The 转出 label marks a deposit still held and available to turn out.
        assertEquals("转出", button.getText().toString());
        button.performClick();
        return Robolectric.buildActivity(TurnOutActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void depositTurnedOutToTheBalance() {
        ApiServer.State.User u = PayFixture.login(500);
        PayFixture.payDeposit();
        DepositListActivity list = Robolectric.buildActivity(DepositListActivity.class).setup().get();
        TurnOutActivity turnOut = openTurnOut(list);
        // The 500 deposit is shown with two decimals.
        assertEquals("保证金¥500.00将转入您的账户余额，可用于支付运费或提现",
                ((TextView) turnOut.findViewById(R.id.tvTurnOutAccount)).getText().toString());

        turnOut.findViewById(R.id.tvTurnOutAccountButton).performClick();
        waitFor(turnOut::isFinishing);
        assertEquals("转出申请已提交，等待平台审核", ShadowToast.getTextOfLatestToast());
        // The request creates the user's first flow, with processType 2 and status 0.
        ApiServer.State.Flow flow = u.flows.get(0);
        assertEquals(2, flow.processType);
        assertEquals(0, flow.status);
        // the list hears of it and reloads: turning out
        waitFor(() -> "转出中".equals(firstTurnOut(list).getText().toString()));

        // the platform pays it out into the balance
        call("stub/flow/advance", "id", flow.id, "status", "2");
        assertEquals(500, u.balance, 0.001);
        assertEquals(0, u.deposit, 0.001);
    }

    @Test
    public void depositTurnedOutToABankCard() {
        ApiServer.State.User u = PayFixture.login(500);
        PayFixture.payDeposit();
        TurnOutActivity turnOut = openTurnOut(Robolectric.buildActivity(DepositListActivity.class).setup().get());
        View bank = turnOut.findViewById(R.id.llTurnoutBankRoot);
        assertEquals("可转出金额：¥500.00", ((TextView) bank.findViewById(R.id.tvTurnOutBankMoneyNum)).getText().toString());

        ((TextView) bank.findViewById(R.id.etTurnOutBankCardId)).setText("6222020000005678");
        // With only the card number filled in, the bank check is the first to fail.
        bank.findViewById(R.id.tvTurnOutBankButton).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        idle();

        // banks from public/bank_list in a popup
        bank.findViewById(R.id.tvTurnOutBankName).performClick();
        idle();
        ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvBankListPopup);
        shadowOf(banks).populateItems();
        // Position 2 of the popup list is 中国银行, as the label check that follows confirms.
        shadowOf(banks).performItemClick(2);
        assertEquals("中国银行", ((TextView) bank.findViewById(R.id.tvTurnOutBankName)).getText().toString());
        ((TextView) bank.findViewById(R.id.etTurnOutName)).setText("王五");

        // the code sent to the account's phone (type 4), checked by the server first
        bank.findViewById(R.id.tvVerifyCodeGet).performClick();
        waitFor(() -> ApiServer.verifyCode(u.mobile, 4) != null);
        String code = ApiServer.verifyCode(u.mobile, 4);
        ((TextView) bank.findViewById(R.id.etVerifyCode)).setText(code.equals("000000") ? "111111" : "000000");
        bank.findViewById(R.id.tvTurnOutBankButton).performClick();
        waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // Releases the debounce so the next tap on the button is handled.
        idle();

        ((TextView) bank.findViewById(R.id.etVerifyCode)).setText(code);
        bank.findViewById(R.id.tvTurnOutBankButton).performClick();
        waitFor(turnOut::isFinishing);
        ApiServer.State.Flow flow = u.flows.get(0);
        // Card turn-out is processType 3. Its notes hold bank, last four digits and holder, so
        // 6222020000005678 gives 尾号5678. The first deposit's userStatus becomes 2.
        assertEquals(3, flow.processType);
        assertEquals("中国银行 尾号5678 王五", flow.notes);
        assertEquals(2, ApiServer.state().deposits.get(0).userStatus);
    }

    @Test
    public void aDepositWhoseOrderIsNotCompletedStaysHeld() {
        PayFixture.login(500);
        PayFixture.payDeposit();
        // Booking an order that is not yet completed keeps the deposit held.
        PayFixture.book(2, 0);
        DepositListActivity list = Robolectric.buildActivity(DepositListActivity.class).setup().get();
        firstTurnOut(list).performClick();
        assertEquals("订单完成后才能转出保证金", ShadowToast.getTextOfLatestToast());
        // The tap is refused with a toast and starts no activity.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
