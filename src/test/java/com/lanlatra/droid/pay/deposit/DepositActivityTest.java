/*
 * Pays the 500 deposit from the balance from two starting points and checks the stub server's
 * records. payByBalance waits for the app config to hold a deposit amount, opens the screen, picks
 * balance, confirms the dialog and waits for the screen to finish. When it starts from booking,
 * the draft order's id goes with it, the deposit is tied to that order, and the nested Booking
 * subscriber records the trade number from the EventDeposit. When it starts from authentication,
 * no order is sent and the home screen is started next.
 */
package com.lanlatra.droid.pay.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.app.eventbus.EventDeposit;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.pay.PayFixture;
import com.truckmaster.customer.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest extends StandInSupport {

    /** What the booking screen hears when the deposit is paid. */
    public static class Booking {
        /**
         * Trade numbers in the order the events arrived; the test reads the first.
         */
        final List<String> mTradeNos = new ArrayList<>();

        @Subscribe
        public void onEvent(EventDeposit event) {
            mTradeNos.add(event.getTradeNo());
        }
    }

    /** Opens the deposit screen from this intent (config loaded) and pays it from the balance. */
    private static DepositActivity payByBalance(Intent intent) {
        // The button label shows the amount from the config, so the screen is opened only after
        // that amount has loaded.
        waitFor(() -> !AppConfigManager.getInstance().getDepositAmount().isEmpty());
        DepositActivity a = Robolectric.buildActivity(DepositActivity.class, intent).setup().get();
        assertEquals("缴纳保证金500元", ((TextView) a.findViewById(R.id.tvDepositButton)).getText().toString());
        a.findViewById(R.id.llPayTypeBalance).performClick();
        // Lets the choice of pay type take effect before the pay button is tapped.
        idle();
        a.findViewById(R.id.tvDepositButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPayBalanceDialogConfirm).performClick();
        // The screen finishes itself once the payment succeeds, which signals that the stub has
        // recorded it.
        waitFor(a::isFinishing);
        return a;
    }

    @Test
    public void depositPaidByBalanceFromBookingAndFromAuthentication() {
        // booking without a deposit: the draft comes back with code 3022 and the deposit screen opens for it
        ApiServer.State.User u = PayFixture.login(800);
        String draft = post("u/order/create_order", "vehicle_type", "1", "start_address", "人民广场",
                "end_address", "虹桥火车站", "appt_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .getAsJsonObject("data").get("id").getAsString();
        Booking booking = new Booking();
        EventBus.getDefault().register(booking);
        // The finally block unregisters the subscriber even if the payment fails, so it never
        // receives events from later steps.
        try {
            Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class)
                    .putExtra("keyFrom", DepositActivity.FROM_MAIN).putExtra("keyOrderId", draft);
            payByBalance(fromMain);
        } finally {
            EventBus.getDefault().unregister(booking);
        }
        ApiServer.State.Deposit held = ApiServer.state().deposits.get(0);
        assertEquals(draft, held.orderId);
        assertEquals(held.trade.no, booking.mTradeNos.get(0));
        // 800 credited less the 500 deposit leaves 300 in the balance and 500 held.
        assertEquals(300, u.balance, 0.001);
        assertEquals(500, u.deposit, 0.001);

        // after an authentication: no order, and the home screen follows
        ApiServer.State.User v = PayFixture.login(500);
        Intent fromAuth = new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class)
                .putExtra("keyFrom", DepositActivity.FROM_PERSON_AUTH);
        DepositActivity a = payByBalance(fromAuth);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, v.balance, 0.001);
        // deposits.get(0) now holds the authentication deposit, with no order id, so the newest
        // deposit is read first; v's balance of 500 - 500 = 0 confirms it was paid.
        assertTrue(ApiServer.state().deposits.get(0).confirmed);
        assertEquals(null, ApiServer.state().deposits.get(0).orderId);
    }
}
