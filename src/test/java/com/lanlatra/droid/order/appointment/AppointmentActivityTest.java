package com.lanlatra.droid.order.appointment;

import static com.lanlatra.droid.main.BookingTestSupport.holdDeposit;
import static com.lanlatra.droid.main.BookingTestSupport.loginAtDefaultPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.widget.DateTimeView;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.location.select.LocationSelectActivity;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.order.appointment.comment.AppointmentCommentActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest extends StandInSupport {

    /**
     * Each call reads the latest popup again, so once a new popup opens it is the one returned.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bookFromTheMainScreen() throws Exception {
        // With a paid deposit not tied to an order, booking goes straight to the form and skips
        // the deposit dialog.
        holdDeposit(loginAtDefaultPlace("13800000201"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        waitWhileTimePasses(() -> ((ViewPager) main.findViewById(R.id.vpMain)).getAdapter() != null);

        // the end: the picker's map centre moved to the Bund
        main.findViewById(R.id.tvMainEnd).performClick();
        // The picker is the activity the end field started for a result.
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((MapView) picker.findViewById(R.id.mvMapView)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.2400, 121.4905)).build()));
        // Moving the picker map's centre stands for a drag. The idling lets the picker take up the
        // new centre before confirming.
        idle(500);
        picker.findViewById(R.id.tvLocationSelectConfirm).performClick();
        // The main screen shows the new end without any result being fed back to it.
        assertEquals("上海市黄浦区中山东一路1号", text(main, R.id.tvMainEnd));

        // the time popup's first choice, then the draft order
        idle(0);
        main.findViewById(R.id.tvMainButton).performClick();
        popup().getContentView().findViewById(R.id.tvPopupDateTimeSelectCompleted).performClick();
        // peekNextStartedActivity does not consume the intent, so the loop can wait for the form's
        // intent, which is then taken on the next line.
        waitWhileTimePasses(() -> AppointmentActivity.class.getName().equals(
                shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent form = shadowOf(main).getNextStartedActivity();
        final AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class, form).setup().get();
        // A filled plan time means the form has finished loading.
        waitWhileTimePasses(() -> text(appointment, R.id.tvAppointmentTotalTimePlan).length() > 0);
        assertEquals("上海市黄浦区人民大道120号", text(appointment, R.id.tvAppointmentStartAddress));
        assertEquals("小型货车", text(appointment, R.id.tvAppointmentCarType));

        type(appointment, R.id.etAppointmentGoodsType, "钢材");
        type(appointment, R.id.etAppointmentGoodsCount, "10");
        type(appointment, R.id.etAppointmentDeliverPerson, "王先生");
        type(appointment, R.id.etAppointmentReceivePerson, "李先生");
        type(appointment, R.id.etAppointmentReceivePhone, "13900001111");
        // 3 yuan a ton × 10 t gives 30 of freight.
        type(appointment, R.id.etAppointmentPricePerT, "3");
        appointment.findViewById(R.id.cbAppointmentPrePay).performClick();
        // arrival three days after the first listed day
        appointment.findViewById(R.id.tvAppointmentReachTimeSelect).performClick();
        idle(0);
        DateTimeView arrival = popup().getContentView().findViewById(R.id.dtvPopupDateTimeSelect);
        ((NumberPicker) arrival.getChildAt(0)).setValue(3);
        popup().getContentView().findViewById(R.id.tvPopupDateTimeSelectCompleted).performClick();
        // urgent fee: the second of the server's list (20), then another amount typed in its place (30)
        appointment.findViewById(R.id.tvAppointmentPriceFee).performClick();
        Dialog fees = dialogWith(R.id.gvAppointmentFeeDialog);
        ((GridView) fees.findViewById(R.id.gvAppointmentFeeDialog)).performItemClick(null, 1, 1);
        TextView other = fees.findViewById(R.id.etAppointmentFeeDialog);
        assertTrue(other.requestFocus());
        other.setText("30");
        fees.findViewById(R.id.tvAppointmentFeeDialogCommit).performClick();
        // 30 of freight + 30 urgent fee = 60 in total.
        assertEquals("合计：¥60.00", text(appointment, R.id.tvAppointmentTotalPrice));
        // The prepayment is 30% of the freight alone: 30 × 0.3 = 9. The urgent fee is not
        // included.
        assertEquals("¥9.00", text(appointment, R.id.tvAppointmentPrePayCount));
        // a note
        idle(0);
        appointment.findViewById(R.id.rlAppointmentComment).performClick();
        Intent noteRequest = shadowOf(appointment).getNextStartedActivityForResult().intent;
        AppointmentCommentActivity note = Robolectric.buildActivity(AppointmentCommentActivity.class, noteRequest).setup().get();
        type(note, R.id.etAppointmentComment, "轻拿轻放");
        note.findViewById(R.id.tvAppointmentCommentButton).performClick();
        // Robolectric does not pass results between activities, so the note screen's result is
        // handed to the form by hand.
        shadowOf(appointment).receiveResult(noteRequest, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

        // refused (the deposit is gone meanwhile): the main screen keeps its start and end for another try
        ApiServer.State.Deposit deposit = ApiServer.state().deposits.remove(0);
        idle(0);
        appointment.findViewById(R.id.tvAppointmentButton).performClick();
        waitWhileTimePasses(() -> "订单提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused submit the main screen keeps the end point it had.
        assertEquals("上海市黄浦区中山东一路1号", text(main, R.id.tvMainEnd));
        ApiServer.state().deposits.add(deposit);

        idle(0);
        appointment.findViewById(R.id.tvAppointmentButton).performClick();
        // The submitted order is first in the shared order list. Status 1 means it has been
        // booked.
        final ApiServer.State.Order order = ApiServer.state().orders.get(0);
        waitWhileTimePasses(() -> order.status == 1);
        assertEquals("上海市黄浦区中山东一路1号", order.endAddress);
        assertEquals("钢材", order.cargoMedium);
        assertEquals("轻拿轻放", order.notes);
        assertEquals(60f, order.orderAmount, 0.001f);
        // The order stores the typed urgent fee (30), not the list's 20.
        assertEquals(30f, order.urgentAmount, 0.001f);
        // the prepayment and the urgent fee are paid next
        waitWhileTimePasses(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.dtvPopupDateTimeSelect) == null);
        assertTrue(popup().isShowing());
        // the successful submit cleared the main screen's start and end
        assertEquals("", text(main, R.id.tvMainEnd));
    }
}
