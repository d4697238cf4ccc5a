/*
 * Drives the invoice request screen under Robolectric against the ApiServer state. Each test
 * builds a completed order, opens InvoiceAddActivity from a bare host activity, fills in its
 * fields and commits. The first test then opens InvoiceDetailActivity for the same order id and
 * checks that it shows what was submitted. The second commits again and again, filling one more
 * field each time, to pin the order of the field checks and which fields each invoice type
 * requires. After a commit, the tests read the order object from completedOrder to see what the
 * server stored.
 */
package com.lanlatra.droid.pay.invoice.add;

import static com.lanlatra.droid.pay.PayFixture.acceptedOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.pay.invoice.detail.InvoiceDetailActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer.State;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAddActivityTest extends StandInSupport {

    /**
     * Starts from an accepted order for a user logged in with the given mobile and marks it
     * completed with status 6 and isCompleted. Each test passes its own mobile.
     */
    private static State.Order completedOrder(String mobile) {
        State.Order order = acceptedOrder(login(mobile));
        order.status = 6;
        order.isCompleted = true;
        return order;
    }

    private static InvoiceAddActivity open(Activity host, State.Order order) {
        // Launches through InvoiceAddActivity.launch, so the intent carries the same extras that
        // method writes. The inherited next helper then builds the activity the host started.
        InvoiceAddActivity.launch(host, order.id);
        return next(host, InvoiceAddActivity.class);
    }

    /** Commits and returns the toast it made (the debounce is released first). */
    private static String commit(Activity activity) {
        idle();
        activity.findViewById(R.id.tvInvoiceAddCommit).performClick();
        // The latest toast is read at once, so a tap that shows no new toast returns the previous
        // text. The first test ignores the return value and checks the toast only after the screen
        // finishes.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anInvoiceRequestedForAnOrderShowsInItsDetail() throws Exception {
        State.Order order = completedOrder("13800002001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InvoiceAddActivity add = open(host, order);
        // Picking the special type makes every field required, bank fields included. The detail
        // later names it 增值税专用发票.
        add.findViewById(R.id.rbInvoiceSpecial).performClick();
        type(add, R.id.etInvoiceTitle, "上海某某物流有限公司");
        type(add, R.id.etInvoiceName, "张三");
        type(add, R.id.etInvoicePhone, "13800002001");
        type(add, R.id.etInvoiceIdentify, "91310000MA1K000000");
        type(add, R.id.etInvoiceBankName, "工商银行");
        type(add, R.id.etInvoiceBankCard, "6222000011112222");
        type(add, R.id.etInvoiceAddress, "上海市黄浦区人民大道 1 号");
        commit(add);
        // Submission completes later, so the screen finishing marks the reply. After it, the
        // success toast is the latest one.
        waitFor(add::isFinishing);
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());

        InvoiceDetailActivity.launch(host, order.id);
        InvoiceDetailActivity detail = next(host, InvoiceDetailActivity.class);
        // The detail fills in after its load, so a non-empty title marks the data as arrived.
        // order.invoice was set when the commit reached the server, so its createDate is the
        // expected time text.
        waitFor(() -> !text(detail, R.id.tvInvoiceDetailTitle).isEmpty());
        assertEquals(order.invoice.createDate, text(detail, R.id.tvInvoiceDetailTime));
        assertEquals("增值税专用发票", text(detail, R.id.tvInvoiceDetailType));
        assertEquals("上海某某物流有限公司", text(detail, R.id.tvInvoiceDetailTitle));
        assertEquals("6222000011112222", text(detail, R.id.tvInvoiceDetailBankCard));
        assertEquals("上海市黄浦区人民大道 1 号", text(detail, R.id.tvInvoiceDetailAddress));
    }

    @Test
    public void fieldChecksStopAtTheFirstMissingFieldAndBankFieldsOnlyForTheSpecialType() throws Exception {
        State.Order order = completedOrder("13800002002");
        InvoiceAddActivity add = open(Robolectric.buildActivity(Activity.class).setup().get(), order);
        // With no type chosen, the type check fails before any text field is looked at.
        assertEquals("请选择发票类型", commit(add));
        add.findViewById(R.id.rbInvoiceSpecial).performClick();
        // A title of spaces only is rejected with the same message as an empty one.
        type(add, R.id.etInvoiceTitle, "   ");
        assertEquals("请输入发票抬头", commit(add));
        type(add, R.id.etInvoiceTitle, "上海某某物流有限公司");
        assertEquals("请输入收件人", commit(add));
        type(add, R.id.etInvoiceName, "张三");
        assertEquals("请输入联系电话", commit(add));
        // Five digits pass the presence check but fail the phone format check, which runs before
        // the taxpayer id check.
        type(add, R.id.etInvoicePhone, "12345");
        assertEquals("联系电话格式不正确", commit(add));
        type(add, R.id.etInvoicePhone, "13800002002");
        assertEquals("请输入纳税人识别号", commit(add));
        type(add, R.id.etInvoiceIdentify, "91310000MA1K000000");
        assertEquals("请输入开户银行", commit(add));
        type(add, R.id.etInvoiceBankName, "工商银行");
        assertEquals("请输入银行账号", commit(add));
        type(add, R.id.etInvoiceBankCard, "6222000011112222");
        assertEquals("请输入收件地址", commit(add));
        // Every commit so far was refused, so no invoice was attached to the order.
        assertNull(order.invoice);
        // Under the special type, the bank name label carries the leading asterisk that marks a
        // required field.
        assertEquals("*开户银行", text(add, R.id.tvInvoiceBankName));

        // the common type needs no bank fields: their labels lose the required mark
        add.findViewById(R.id.rbInvoiceCommon).performClick();
        assertEquals("开户银行", text(add, R.id.tvInvoiceBankName));
        assertEquals("*收件地址", text(add, R.id.tvInvoiceAddress));
        // The bank fields are cleared to show the common type does not need them; only the address
        // is still missing.
        type(add, R.id.etInvoiceBankName, "");
        type(add, R.id.etInvoiceBankCard, "");
        type(add, R.id.etInvoiceAddress, "上海市黄浦区人民大道 1 号");
        commit(add);
        waitFor(add::isFinishing);
        // The common type is stored as invoiceType 2, and the cleared bank name is stored as an
        // empty string, not null.
        assertEquals(2, order.invoice.invoiceType);
        assertEquals("", order.invoice.bankName);
    }
}
