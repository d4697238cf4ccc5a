/*
 * Tests the offline transfer voucher screen, reached here from a booked order's prepayment popup,
 * from the order pay screen's offline type, and from a deposit trade record made directly through
 * the API. open builds PayVoucherActivity from the intent the previous screen started and
 * dismisses the dialog it shows on start. pickPhoto adds an image through the grid's last tile,
 * the gallery popup and a supplied activity result. After upload, the tests confirm the trade with
 * a stub call and check the order's paid total.
 */
package com.lanlatra.droid.pay.pay_voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.pay.PayFixture;
import com.lanlatra.droid.pay.order.OrderPayActivity;
import com.truckmaster.customer.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PayVoucherActivityTest extends StandInSupport {

    @Before
    public void storage() {
        // the picked image is compressed into the app's external files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The voucher screen from its launch intent, the tips dialog closed. */
    private static PayVoucherActivity open(Intent intent) {
        // Fails early if the previous screen started anything other than the voucher screen.
        assertEquals(PayVoucherActivity.class.getName(), intent.getComponent().getClassName());
        PayVoucherActivity a = Robolectric.buildActivity(PayVoucherActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        return a;
    }

    /** Adds a photo through the add tile and the gallery; the grid shows it before the add tile. */
    private static void pickPhoto(PayVoucherActivity a) throws Exception {
        GridView grid = a.findViewById(R.id.gvPayVoucher);
        // Robolectric does not lay out adapter views by itself; populateItems creates the children
        // so getChildAt can find the add tile.
        shadowOf(grid).populateItems();
        int count = grid.getAdapter().getCount();
        // The add tile is taken as the last item, at position count - 1.
        grid.performItemClick(grid.getChildAt(count - 1), count - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupGallery).performClick();
        // The gallery tap starts an activity for result. Its intent is needed to route the reply
        // back through receiveResult.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40 by 30 PNG is written to the cache dir, giving the screen an image it can
            // decode and compress.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // One more item means the picked photo was added to the grid.
        assertEquals(count + 1, grid.getAdapter().getCount());
    }

    private static ApiServer.State.Trade lastTrade() {
        return ApiServer.state().trades.get(ApiServer.state().trades.size() - 1);
    }

    @Test
    public void voucherUploadedFromAnAppointmentAndFromAnOrder() throws Exception {
        PayFixture.login(500);
        PayFixture.payDeposit();

        // the prepayment of a booked order, offline (PrePayManager's popup)
        OrderBean order = PayFixture.book(1, 0);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        detail.putExtra("keyOrderId", order.getId());
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        View prepay = d.findViewById(R.id.tvOrderListButtonPayPre);
        // The prepay button becomes visible only after the detail has loaded, so the test waits
        // before tapping.
        waitFor(() -> prepay.getVisibility() == View.VISIBLE);
        prepay.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupAppointmentPayOffline).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        PayVoucherActivity a = open(shadowOf(d).getNextStartedActivity());
        // The 60 prepayment arrives prefilled, formatted as a double.
        assertEquals("60.0", ((TextView) a.findViewById(R.id.etPayVoucherMoney)).getText().toString());
        pickPhoto(a);
        a.findViewById(R.id.tvPayVoucherButton).performClick();
        waitFor(a::isFinishing);
        // From the prepayment path, finishing the upload leads on to WaitMapActivity.
        assertEquals(WaitMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ApiServer.State.Trade trade = lastTrade();
        assertEquals(1, trade.voucherPics.size());
        // Right after upload, the paid record is at status 1. Only after the confirm call does the
        // 60 count toward the paid total.
        assertEquals(1, PayFixture.order(order.getId()).getPaidList().get(0).getStatus());
        // the platform finds the money: paid
        call("stub/trade/confirm", "trade_no", trade.no);
        assertEquals(60, PayFixture.order(order.getId()).getPayidTotalAmount(), 0.001);

        // freight of an accepted order, offline (OrderPayActivity)
        call("stub/order/accept", "order_id", order.getId());
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        pay.putExtra("keyOrderBean", PayFixture.order(order.getId()));
        pay.putExtra("keyOrderPayTo", 0);
        OrderPayActivity p = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        ((TextView) p.findViewById(R.id.etOrderPayNum)).setText("140");
        p.findViewById(R.id.llPayTypeOffline).performClick();
        idle();
        p.findViewById(R.id.tvOrderPayButton).performClick();
        waitFor(p::isFinishing);
        PayVoucherActivity b = open(shadowOf(p).getNextStartedActivity());
        pickPhoto(b);
        b.findViewById(R.id.tvPayVoucherButton).performClick();
        waitFor(b::isFinishing);
        assertEquals(1, lastTrade().voucherPics.size());
        // The paid amount is stored as the string the voucher screen sent, "140.0".
        assertEquals("140.0", lastTrade().paidAmount);
        call("stub/trade/confirm", "trade_no", lastTrade().no);
        assertEquals(200, PayFixture.order(order.getId()).getPayidTotalAmount(), 0.001);
    }

    @Test
    public void aVoucherNeedsAnAmountAndAPhoto() {
        PayFixture.login(500);
        // a deposit paid offline
        JsonObject trade = call("u/trade/create_trade_record", "payment", "4", "amount", "500",
                "pay_to", "0", "trade_type", "1").getAsJsonObject("data");
        PayVoucherActivity a = open(new Intent(RuntimeEnvironment.getApplication(), PayVoucherActivity.class)
                .putExtra("keyId", trade.get("id").getAsString()).putExtra("keyMoney", "500.0")
                .putExtra("keyFrom", PayVoucherActivity.FROM_DEPOSIT).putExtra("keyTradeNo", trade.get("no").getAsString()));

        ((TextView) a.findViewById(R.id.etPayVoucherMoney)).setText("");
        a.findViewById(R.id.tvPayVoucherButton).performClick();
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        // Idling releases the button's debounce, so the next tap is handled.
        idle();

        // no photo picked: nothing is sent, nothing is confirmed
        ((TextView) a.findViewById(R.id.etPayVoucherMoney)).setText("500");
        a.findViewById(R.id.tvPayVoucherButton).performClick();
        assertEquals("请至少上传一张转账凭证", ShadowToast.getTextOfLatestToast());
        // The looper keeps running for a while, so an upload, had one been sent, would have landed
        // before done is checked.
        keepIdling(500);
        assertFalse(lastTrade().done);
        assertFalse(a.isFinishing());
    }
}
