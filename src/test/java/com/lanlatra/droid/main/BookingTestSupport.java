package com.lanlatra.droid.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Shared by the booking tests (main screen, places, booking, addresses, waiting): a user and waiting. */
public final class BookingTestSupport {

    private BookingTestSupport() {
    }

    /** A person account in the running stand-in, logged in on the app side, located at the default place. */
    public static ApiServer.State.User login(String mobile) {
        ApiServer.State.User u = new ApiServer.State.User();
        u.id = ApiServer.state().nextId();
        u.mobile = mobile;
        u.type = "1";
        ApiServer.state().users.put(u.id, u);
        User user = new User();
        user.setId(u.id);
        user.setMobile(mobile);
        user.setToken(ApiServer.state().newToken(u));
        UserManager.getInstance().saveUser(user);
        // the last fix is kept across tests (another test may have moved it): a fresh one at the
        // stand-in's default place, People's Square
        LocationManager.getInstance().requestLocation();
        idle(1100);
        return u;
    }

    /** The user holds a paid deposit not yet tied to an order. */
    public static void holdDeposit(ApiServer.State.User u) {
        ApiServer.State.Deposit d = new ApiServer.State.Deposit();
        d.id = ApiServer.state().nextId();
        d.userId = u.id;
        d.userDepositAmount = 500;
        d.confirmed = true;
        u.deposit = 500;
        ApiServer.state().deposits.add(d);
    }

    /** Runs the main looper (stand-in replies, the 1 s location fix, delayed tasks) until done or 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the latest dialog to be one holding the view (not the wait dialog) and returns it. */
    public static Dialog dialogWith(final int viewId) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
