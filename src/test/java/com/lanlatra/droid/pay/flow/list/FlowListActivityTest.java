/*
 * Checks the account flow list against flows recorded by the stub server, made either through
 * payment paths or added directly with addFlow. open launches the list from a blank host and waits
 * for a given row count. tap clicks a row shifted past the header, and labels renders a row and
 * joins the labels of its visible slots. The tests cover the header's money totals and the screens
 * a row opens, the layout and detail title of each flow type, and paging that stops after the last
 * page.
 */
package com.lanlatra.droid.pay.flow.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.message.turnout.TurnoutMessageActivity;
import com.lanlatra.droid.pay.flow.detail.FlowDetailActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;
import apistub.ApiServer.State;

@RunWith(RobolectricTestRunner.class)
public class FlowListActivityTest extends StandInSupport {

    /**
     * SLOTS and LABELS are matched by index: each slot layout is paired with the text view that
     * holds its label.
     */
    private static final int[] SLOTS = {R.id.llFlowListItem01, R.id.llFlowListItem02, R.id.llFlowListItem03,
            R.id.llFlowListItem04, R.id.llFlowListItem05, R.id.llFlowListItem06, R.id.llFlowListItem07};
    private static final int[] LABELS = {R.id.tvFlowListItemText01, R.id.tvFlowListItemText02, R.id.tvFlowListItemText03,
            R.id.tvFlowListItemText04, R.id.tvFlowListItemText05, R.id.tvFlowListItemText06, R.id.tvFlowListItemText07};

    private static FlowListActivity open(int rows) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlowListActivity.launch(host);
        FlowListActivity list = next(host, FlowListActivity.class);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Taps the flow at index (the list's header row comes first). */
    private static void tap(FlowListActivity list, int index) {
        ListView listView = (ListView) list.findViewById(R.id.lvFlowList);
        // The position passed to performItemClick counts the header views, so their number is
        // added to the flow index.
        listView.performItemClick(null, index + listView.getHeaderViewsCount(), 0);
    }

    /** The labels of a flow's row that are shown, joined by "|". */
    private static String labels(FlowListActivity list, int index) {
        // The row is built fresh from the adapter rather than read off the ListView, so rows that
        // are not on screen can be checked too.
        View row = list.getAdapter().getView(index, null, (ListView) list.findViewById(R.id.lvFlowList));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < SLOTS.length; i++) {
            if (row.findViewById(SLOTS[i]).getVisibility() == View.VISIBLE) {
                // The separator goes before every label but the first, so three shown slots give
                // "A|B|C".
                shown.append(shown.length() == 0 ? "" : "|").append(((TextView) row.findViewById(LABELS[i])).getText());
            }
        }
        return shown.toString();
    }

    @Test
    public void showsTheAccountMoneyAndTheFlowsThatPaymentsMade() throws Exception {
        login("13800003001");
        // The 500 deposit is paid from 1000, and its turn-out is still in review; after a 100
        // withdrawal the header shows 400 in the account, 500 in deposit and 900 in total.
        call("stub/user/balance", "mobile", "13800003001", "amount", "1000");
        String tradeId = call("u/trade/create_trade_record", "payment", "5", "pay_to", "0", "trade_type", "1")
                .getAsJsonObject("data").get("id").getAsString();
        // trades.get(0) is the trade created just above.
        call("u/trade/do_trade", "trade_no", ApiServer.state().trades.get(0).no);
        call("u/user/deposit_withdraw_blance", "trade_record_id", tradeId);
        call("u/user/balance_withdraw_bank", "amount", "100", "bank_card", "6222000011112222", "bank_name", "工商银行",
                "name", "张三");

        // Three flows: the deposit payment, its turn-out and the withdrawal.
        FlowListActivity list = open(3);
        waitFor(() -> !text(list, R.id.tvFlowListHeaderTotalMoney).isEmpty());
        assertEquals("¥900.00", text(list, R.id.tvFlowListHeaderTotalMoney));
        assertEquals("¥400.00", text(list, R.id.tvFlowListHeaderAccountMoney));
        assertEquals("¥500.00", text(list, R.id.tvFlowListHeaderDepositMoney));
        // newest first: the withdrawal, the deposit's turn-out (both in review), the deposit paid
        View withdrawal = list.getAdapter().getView(0, null, (ListView) list.findViewById(R.id.lvFlowList));
        // A status label is shown on the withdrawal row while it is still in review.
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.tvFlowListItemStatus).getVisibility());

        // Index 1 is the turn-out, which while in review opens the turn-out message screen instead
        // of the flow detail.
        tap(list, 1);
        TurnoutMessageActivity turnout = next(list, TurnoutMessageActivity.class);
        waitFor(() -> !text(turnout, R.id.tvTurnoutMessageMoney).isEmpty());
        assertEquals("500.00", text(turnout, R.id.tvTurnoutMessageMoney));
        assertEquals("转入账户余额", text(turnout, R.id.tvTurnoutMessageComment));

        tap(list, 2);
        FlowDetailActivity detail = next(list, FlowDetailActivity.class);
        assertEquals("缴纳保证金", text(detail, R.id.tvFlowDetailType));
        assertEquals("500.00", text(detail, R.id.tvFlowDetailMoney));
        assertEquals("余额支付", text(detail, R.id.tvFlowDetailPayType));
    }

    @Test
    public void eachFlowTypeHasItsRowAndItsDetail() throws Exception {
        State.User user = login("13800003002");
        // Flows are added from type 8 down to 1, so with the newest first, row i holds type i + 1,
        // with an amount of 10 times its type.
        for (int type = 8; type >= 1; type--) {
            // paid out: turn-outs and withdrawals no longer in review open the detail too
            ApiServer.state().addFlow(user, type, 5, 10 * type, "YD1", null).status = 2;
        }
        // rows[i] and details[i] are what type i + 1 is expected to show; types 5 and 8 share the
        // same labels and detail title.
        String[] rows = {"流水号|缴纳时间|缴纳金额", "流水号|运单号|申请时间|转出金额|备注", "流水号|运单号|申请时间|转出金额|备注",
                "流水号|运单号|申请时间|保证金|扣除金额|实际转出|备注", "流水号|支付时间|运费", "流水号|支付时间|急时费",
                "流水号|申请时间|提现金额|到账时间|备注", "流水号|支付时间|运费"};
        String[] details = {"缴纳保证金", "保证金转出到余额", "保证金转出到银行卡", "保证金扣款后转出", "支付运费", "支付急时费",
                "余额提现", "支付运费"};
        FlowListActivity list = open(8);
        for (int i = 0; i < 8; i++) {
            assertEquals("type " + (i + 1), rows[i], labels(list, i));
            tap(list, i);
            assertEquals(details[i], text(next(list, FlowDetailActivity.class), R.id.tvFlowDetailType));
        }
    }

    @Test
    public void theLastPageEndsTheList() throws Exception {
        State.User user = login("13800003003");
        // Thirteen flows against a first page of ten: open waits for ten, and one pull-up fetches
        // the remaining three.
        for (int i = 0; i < 13; i++) {
            ApiServer.state().addFlow(user, 5, 5, 10 + i, "YD1", null);
        }
        FlowListActivity list = open(10);
        list.onPullUpRefresh();
        waitFor(() -> list.getAdapter().getCount() == 13);
        TextView footer = (TextView) list.findViewById(com.lanlatra.lib.R.id.lib_tvListFooter);
        assertEquals(View.VISIBLE, list.findViewById(com.lanlatra.lib.R.id.lib_llListFooterContent).getVisibility());
        assertEquals("没有更多了", footer.getText().toString());
        // past the last page nothing more is asked for
        list.onPullUpRefresh();
        // The count is checked at once, without waiting, because after the last page the pull-up
        // must leave the rows and the footer text unchanged.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("没有更多了", footer.getText().toString());
    }
}
