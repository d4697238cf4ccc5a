/*
 * Checks the bill screens against bills a driver uploaded to the stub server: a pickup bill with
 * two photos, a discharge bill with one, and a bill never uploaded. Each uploaded bill carries a
 * tare and a gross weight. The order comes from acceptedOrder, the bill chooser is opened from a
 * blank host activity, and each screen is taken through next from the intent its parent started.
 * Photos load asynchronously, so the grid's adapter is awaited before anything on the screen is
 * read.
 */
package com.lanlatra.droid.pay.bill;

import static com.lanlatra.droid.pay.PayFixture.acceptedOrder;
import static com.lanlatra.droid.pay.PayFixture.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dorvivia.library.activity.BigImageActivity;
import com.lanlatra.droid.StandInSupport;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import apistub.ApiServer.State;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest extends StandInSupport {

    @Test
    public void pickupAndDischargeBillsShowTheDriversWeightsAndPhotos() throws Exception {
        State.Order order = acceptedOrder(login("13800001001"));
        // The two png() arguments become the two pickup photos counted below; the discharge upload
        // carries only one.
        upload("stub/order/load", new String[]{"order_id", order.id, "tare_weight", "5.5", "gross_weight", "12.25"}, png(), png());
        upload("stub/order/deliver", new String[]{"order_id", order.id, "tare_weight", "5.5", "gross_weight", "12"}, png());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BillSelectActivity.launch(host, order.id);
        BillSelectActivity select = next(host, BillSelectActivity.class);

        select.findViewById(R.id.rlBillSelectPickup).performClick();
        BillActivity pickup = next(select, BillActivity.class);
        GridView photos = (GridView) pickup.findViewById(R.id.gvBill);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals("提货单", text(pickup, R.id.tvBillTitle));
        assertEquals("5.5吨", text(pickup, R.id.tvBillTareWeight));
        assertEquals("12.25吨", text(pickup, R.id.tvBillGrossWeight));
        // Net weight is gross less tare: 12.25 - 5.5 = 6.75 here, and 12 - 5.5 = 6.5 for the
        // discharge bill.
        assertEquals("6.75吨", text(pickup, R.id.tvBillNetWeight));
        assertEquals(2, photos.getAdapter().getCount());
        // the second photo opens large
        photos.getChildAt(1).findViewById(R.id.ivBillItemImage).performClick();
        Intent big = shadowOf(pickup).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The large view receives a full URL made of the stub's base URL, "static/" and the path
        // of the second photo stored on the order's pickup bill.
        assertEquals(ApiServer.baseUrl() + "static/" + order.takeBill.picUrls.get(1), big.getStringExtra("keyImageURL"));

        // Lets the pickup screen's pending work finish before the chooser is used again.
        idle();
        select.findViewById(R.id.rlBillSelectDischarge).performClick();
        BillActivity discharge = next(select, BillActivity.class);
        GridView receiptPhotos = (GridView) discharge.findViewById(R.id.gvBill);
        waitFor(() -> receiptPhotos.getAdapter() != null);
        assertEquals("卸货单", text(discharge, R.id.tvBillTitle));
        assertEquals("6.5吨", text(discharge, R.id.tvBillNetWeight));
        assertEquals(1, receiptPhotos.getAdapter().getCount());
    }

    @Test
    public void aBillNotUploadedYetShowsTheServersReason() throws Exception {
        State.Order order = acceptedOrder(login("13800001002"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BillActivity.launch(host, order.id, 1);
        BillActivity bill = next(host, BillActivity.class);
        // No bill was uploaded for this order, so the server's reason arrives as a toast and the
        // grid never gets an adapter.
        waitFor(() -> "司机尚未上传该单据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((GridView) bill.findViewById(R.id.gvBill)).getAdapter());
    }
}
