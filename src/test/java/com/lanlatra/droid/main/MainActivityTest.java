package com.lanlatra.droid.main;

import static com.lanlatra.droid.main.BookingTestSupport.loginAtDefaultPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.app.eventbus.EventMainSelectLocation;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.order.appointment.AppointmentActivity;
import com.lanlatra.droid.pay.deposit.DepositActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.login.LoginActivity;
import com.truckmaster.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInSupport {

    /**
     * Preference key under which the main screen stores the time of its last version check, in
     * milliseconds. versionIsCheckedAtMostOnceADay reads it and rewinds it.
     */
    private static final String KEY_CHECKED_AT = "keyPreviousCheckMillis";

    /** The main screen once the location fix (1 s after start) and its car types are in. */
    private static MainActivity open() throws InterruptedException {
        // setup() runs create, start and resume. Every call builds a new MainActivity and never
        // destroys the earlier ones.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 1.5 s of idling covers the location fix that arrives 1 s after start.
        idle(1500);
        // The pager gets its adapter only once the car types have loaded, so a non-null adapter
        // means the screen is ready.
        waitWhileTimePasses(() -> ((ViewPager) main.findViewById(R.id.vpMain)).getAdapter() != null);
        return main;
    }

    private static List<LatLng> markers(MainActivity main) {
        List<LatLng> list = new ArrayList<>();
        // Casts every overlay to Marker, so this assumes the map holds only markers.
        for (Overlay overlay : ((MapView) main.findViewById(R.id.mvMapView)).getMap().getOverlays()) {
            list.add(((Marker) overlay).getPosition());
        }
        return list;
    }

    @Test
    public void mainScreenShowsCarTypesLocationNearbyMarkersUnreadDotAndUpdate() throws Exception {
        ApiServer.State.User user = loginAtDefaultPlace("13800000101");
        // One message for this user gives the unread dot something to show.
        ApiServer.State.Message message = new ApiServer.State.Message();
        message.id = ApiServer.state().nextId();
        message.userId = user.id;
        ApiServer.state().messages.add(message);
        // A latest version of 2 makes the version check find an update. The finally block resets
        // it to 1.
        ApiServer.state().latestVersionCode = 2;
        try {
            final MainActivity main = open();

            ViewPager pager = main.findViewById(R.id.vpMain);
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(" 小型货车 ", pager.getAdapter().getPageTitle(0));
            assertEquals("上海市黄浦区人民大道120号", text(main, R.id.tvMainStart));
            // the two type-1 drivers and the three depots
            waitWhileTimePasses(() -> markers(main).size() == 5);
            assertTrue(markers(main).contains(new LatLng(31.2304, 121.4737)));
            assertTrue(markers(main).contains(new LatLng(31.2050, 121.5900)));
            waitWhileTimePasses(() -> main.findViewById(R.id.ivMainMessageRedPoint).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.ivMainMessageRedPoint).getVisibility());
            // The update dialog is found by the title view it contains.
            TextView updateTitle = dialogWith(com.lanlatra.lib.R.id.lib_tvDialogTitle)
                    .findViewById(com.lanlatra.lib.R.id.lib_tvDialogTitle);
            assertEquals("发现新版本", updateTitle.getText().toString());

            // another car type: its one driver replaces the cars
            pager.setCurrentItem(1);
            // Page 1 holds one driver and the three depots stay, so 1 + 3 = 4 markers, against 2 +
            // 3 = 5 on page 0.
            waitWhileTimePasses(() -> markers(main).size() == 4);
            assertTrue(markers(main).contains(new LatLng(31.2250, 121.4800)));
        } finally {
            ApiServer.state().latestVersionCode = 1;
        }
    }

    @Test
    public void aGuestStaysOnTheMainScreenAndIsSentToLoginForTheirOwn() throws Exception {
        // With no user stored the app runs as a guest. The location is requested by hand because
        // loginAtDefaultPlace is not used here.
        UserManager.getInstance().clearUser();
        LocationManager.getInstance().requestLocation();
        idle(1100);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginGuest);
        // Builds the main screen from the intent the login screen's guest button started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
        idle(1500);
        // the two type-1 drivers and the three depots, and no way back to login
        waitWhileTimePasses(() -> markers(main).size() == 5);
        assertEquals("上海市黄浦区人民大道120号", text(main, R.id.tvMainStart));
        // No started activity shows the main screen did not send the guest back to login.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The "my" entry is the one that needs an account, and for a guest it leads to login.
        click(main, R.id.ivMainMy);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionIsCheckedAtMostOnceADay() throws Exception {
        loginAtDefaultPlace("13800000102");
        ApiServer.state().latestVersionCode = 2;
        try {
            open();
            // ShadowDialog.getShownDialogs keeps every dialog shown during the test, so the counts
            // here grow across the three screens.
            waitWhileTimePasses(() -> ShadowDialog.getShownDialogs().size() == 1);
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // The first check has just stored its time. The later screens are compared against it.
            long checkedAt = SPManagerDefault.getInstance().getLong(KEY_CHECKED_AT, 0);

            // within the day: no check
            open();
            // An unchanged stored time shows the second screen made no check, so no second dialog
            // appeared.
            assertEquals(checkedAt, SPManagerDefault.getInstance().getLong(KEY_CHECKED_AT, 0));

            // a day and a second later: checked again, the update dialog again
            SPManagerDefault.getInstance().putLong(KEY_CHECKED_AT, checkedAt - 24 * 60 * 60 * 1000L - 1000);
            open();
            // The count reaches 2 only through the third screen, since the second added no dialog.
            waitWhileTimePasses(() -> ShadowDialog.getShownDialogs().size() == 2);
            assertEquals(2, ShadowDialog.getShownDialogs().size());
        } finally {
            ApiServer.state().latestVersionCode = 1;
        }
    }

    @Test
    public void bookingNeedsAnEndPointChosen() throws Exception {
        loginAtDefaultPlace("13800000103");
        MainActivity main = open();

        main.findViewById(R.id.tvMainButton).performClick();

        // Without an end point the button only shows this toast, and no date-time popup opens.
        assertEquals("请先选择有效的起点和终点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void userWithoutDepositPaysItFirstThenFillsTheOrder() throws Exception {
        ApiServer.State.User user = loginAtDefaultPlace("13800000104");
        // A balance of 800 pays the 500 deposit, leaving the 300 checked at the end.
        user.balance = 800;
        MainActivity main = open();
        // An EventMainSelectLocation with 2 supplies the end point that
        // bookingNeedsAnEndPointChosen lacks.
        EventBus.getDefault().post(EventMainSelectLocation.create(2, "上海市黄浦区中山东一路1号", 31.24, 121.4905));
        main.findViewById(R.id.tvMainButton).performClick();
        // Accepts the popup's preselected time as it stands.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupDateTimeSelectCompleted).performClick();

        // code 3022: the deposit dialog, then the deposit screen for the draft order
        dialogWith(com.lanlatra.lib.R.id.lib_tvDialogRight).findViewById(com.lanlatra.lib.R.id.lib_tvDialogRight).performClick();
        Intent depositIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), depositIntent.getComponent().getClassName());
        // Relies on the new draft being first in the shared order list.
        String draftId = ApiServer.state().orders.get(0).id;
        assertEquals(draftId, depositIntent.getStringExtra("keyOrderId"));

        // paid from the balance: the main screen goes on to the order form
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, depositIntent).setup().get();
        // Chooses the balance as payment. idle(0) runs what that click posted before the pay
        // button is pressed.
        deposit.findViewById(R.id.llPayTypeBalance).performClick();
        idle(0);
        deposit.findViewById(R.id.tvDepositButton).performClick();
        dialogWith(R.id.tvPayBalanceDialogConfirm).findViewById(R.id.tvPayBalanceDialogConfirm).performClick();
        // The deposit screen finishes once paid, and only then does the main screen start the
        // order form.
        waitWhileTimePasses(() -> deposit.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        // 800 − 500 = 300 left in the balance, and the deposit now holds the 500.
        assertEquals(300.0, user.balance, 0.001);
        assertEquals(500.0, user.deposit, 0.001);
    }
}
