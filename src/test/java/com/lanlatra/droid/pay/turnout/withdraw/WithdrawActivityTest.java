/*
 * Tests the balance withdrawal screen, opened as the flow list opens it, with the balance in
 * keyMoney. open returns the ActivityController, so a test can recreate the screen. pickBank opens
 * the bank popup and taps a row. submit taps withdraw and returns the toast read before idling.
 * One test completes a withdrawal with a server-sent code and checks the balance and flow record;
 * the other walks the checks in field order, then a wrong code, state kept across recreation and a
 * zero balance.
 */
package com.lanlatra.droid.pay.turnout.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.pay.PayFixture;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends StandInSupport {

    /** The withdraw screen as the flow list opens it, for this balance. */
    private static ActivityController<WithdrawActivity> open(double balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("keyMoney", balance);
        // The controller is returned rather than the activity, so one test can call recreate on
        // it.
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
    }

    private static void type(WithdrawActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void pickBank(WithdrawActivity a, int position) {
        a.findViewById(R.id.tvWithdrawBankName).performClick();
        // Waits for the popup to exist before reading its list.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvBankListPopup);
        shadowOf(banks).populateItems();
        shadowOf(banks).performItemClick(position);
    }

    /** Taps withdraw; the toast it gives (the debounce released after). */
    private static String submit(WithdrawActivity a) {
        a.findViewById(R.id.tvWithdrawButton).performClick();
        // The toast is read before idling, so it is the one this tap produced. Idling then
        // releases the debounce for the next submit.
        String toast = ShadowToast.getTextOfLatestToast();
        idle();
        return toast;
    }

    @Test
    public void balanceWithdrawnToABankCard() {
        ApiServer.State.User u = PayFixture.login(300);
        WithdrawActivity a = open(300).get();
        // The hint shows the keyMoney balance with two decimals.
        assertEquals("可转出金额：300.00", ((TextView) a.findViewById(R.id.etWithdrawMoneyNum)).getHint().toString());
        type(a, R.id.etWithdrawBankCardId, "6228480000004321");
        pickBank(a, 0);
        type(a, R.id.etWithdrawMoneyNum, "200");
        type(a, R.id.etWithdrawName, "张三");
        a.findViewById(R.id.tvVerifyCodeGet).performClick();
        waitFor(() -> ApiServer.verifyCode(u.mobile, 5) != null);
        // The code the server stored for this mobile under type 5 is typed back in.
        type(a, R.id.etVerifyCode, ApiServer.verifyCode(u.mobile, 5));

        a.findViewById(R.id.tvWithdrawButton).performClick();
        waitFor(a::isFinishing);
        assertEquals("提现申请已提交，等待平台审核", ShadowToast.getTextOfLatestToast());
        // 300 less 200 leaves 100. The flow stores 200.00, and its notes hold the bank from popup
        // position 0, the card's last four digits 4321 and the holder.
        assertEquals(100, u.balance, 0.001);
        ApiServer.State.Flow flow = u.flows.get(0);
        assertEquals(7, flow.processType);
        assertEquals("200.00", flow.amount);
        assertEquals("中国工商银行 尾号4321 张三", flow.notes);
    }

    @Test
    public void fieldsAndAmountAreCheckedInScreenOrder() {
        ApiServer.State.User u = PayFixture.login(300.07);
        ActivityController<WithdrawActivity> screen = open(300.07);
        WithdrawActivity a = screen.get();
        assertEquals("请输入银行卡号", submit(a));
        type(a, R.id.etWithdrawBankCardId, "6228480000004321");
        assertEquals("请选择开户银行", submit(a));
        pickBank(a, 1);
        assertEquals("请输入提现金额", submit(a));
        type(a, R.id.etWithdrawMoneyNum, "abc");
        // Text that is not a number and 0 both give the same incorrect-amount message.
        assertEquals("提现金额不正确", submit(a));
        type(a, R.id.etWithdrawMoneyNum, "0");
        assertEquals("提现金额不正确", submit(a));
        type(a, R.id.etWithdrawMoneyNum, "300.5");
        // 300.5 exceeds the 300.07 balance, and the message quotes the limit exactly. An amount
        // equal to the balance passes on to the name check.
        assertEquals("提现金额不能超过300.07元", submit(a));
        type(a, R.id.etWithdrawMoneyNum, "300.07");
        assertEquals("请输入持卡人姓名", submit(a));
        type(a, R.id.etWithdrawName, "张三");
        assertEquals("请输入验证码", submit(a));

        // a code the server did not send: refused before any money moves
        type(a, R.id.etVerifyCode, "123456");
        a.findViewById(R.id.tvWithdrawButton).performClick();
        waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is unchanged, and no flow was created.
        assertEquals(300.07, u.balance, 0.001);
        assertTrue(u.flows.isEmpty());

        // what was typed stays when the screen is made again (a rotation)
        a = screen.recreate().get();
        assertEquals("6228480000004321", text(a, R.id.etWithdrawBankCardId));
        assertEquals("300.07", text(a, R.id.etWithdrawMoneyNum));
        assertEquals("张三", text(a, R.id.etWithdrawName));

        // nothing to withdraw: the screen closes at once
        assertTrue(open(0).get().isFinishing());
    }
}
