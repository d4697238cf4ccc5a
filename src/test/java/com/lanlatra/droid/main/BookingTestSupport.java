package com.lanlatra.droid.main;

import static com.lanlatra.droid.StandInSupport.idle;
import static com.lanlatra.droid.StandInSupport.login;

import com.lanlatra.droid.baidu.LocationManager;

import apistub.ApiServer;

/** Shared by the booking tests (main screen, places, booking, addresses, waiting): a located user and a deposit. */
public final class BookingTestSupport {

    private BookingTestSupport() {
    }

    /** A person account in the running stand-in, logged in on the app side, located at the default place. */
    public static ApiServer.State.User loginAtDefaultPlace(String mobile) {
        ApiServer.State.User u = login(mobile);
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
}
