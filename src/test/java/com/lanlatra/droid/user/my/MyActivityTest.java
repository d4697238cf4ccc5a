/*
 * Checks the My screen. Every entry row starts its matching screen, the user and balance from
 * ApiServer are shown and refreshed on resume, and a logged-out user is sent to login. The first
 * test only saves a local user. The second logs in and changes server data through post calls,
 * both before the screen is built and before it resumes. The third clears the user before
 * building.
 */
package com.lanlatra.droid.user.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.location.address.list.AddressListActivity;
import com.lanlatra.droid.order.list.OrderListActivity;
import com.lanlatra.droid.pay.flow.list.FlowListActivity;
import com.lanlatra.droid.settings.SettingActivity;
import com.lanlatra.droid.settings.inviting.InvitingActivity;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.account.AccountActivity;
import com.lanlatra.droid.user.login.LoginActivity;
import com.lanlatra.droid.user.userinfo.UserInfoActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest extends StandInSupport {

    @Test
    public void eachEntryOpensItsScreen() {
        // A user saved locally is enough for the entries to open their screens; no server account
        // is created in this test.
        User user = new User();
        user.setId("1");
        user.setMobile("13800000000");
        user.setToken("token");
        UserManager.getInstance().saveUser(user);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();

        // entries and screens are paired by index, so the two arrays must keep the same order and
        // length.
        int[] entries = {R.id.llMyUser, R.id.rlMyOrder, R.id.rlMyAddress, R.id.rlMyFlow, R.id.rlMyInviting,
                R.id.rlMyAccount, R.id.rlMySetting};
        Class<?>[] screens = {UserInfoActivity.class, OrderListActivity.class, AddressListActivity.class,
                FlowListActivity.class, InvitingActivity.class, AccountActivity.class, SettingActivity.class};
        // Each click is checked against the next started activity, which takes that intent off
        // Robolectric's queue, so an earlier row's intent cannot match a later row.
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
            // ButterKnife's click debounce is released on the main looper
            idle();
        }
    }

    @Test
    public void showsTheServersUserAndTheBalance() throws Exception {
        ApiServer.State.User u = login("13800000071");
        // The balance is set on the server before the screen is built; 88.5 must be shown with two
        // decimals, as "余额 ¥88.50".
        post("stub/user/balance", "mobile", u.mobile, "amount", "88.5");
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = controller.get();
        final TextView balance = (TextView) my.findViewById(R.id.tvMyBalance);
        waitFor(() -> "余额 ¥88.50".equals(balance.getText().toString()));
        assertEquals("余额 ¥88.50", balance.getText().toString());
        assertEquals(u.mobile, ((TextView) my.findViewById(R.id.tvMyPhone)).getText().toString());
        // No real name has been set yet, so the name field is empty and the status reads "未认证".
        assertEquals("", text(my, R.id.tvMyName));
        assertEquals("未认证", text(my, R.id.tvMyAuth));

        // a name saved and an authentication passed on the server show when the screen comes back
        String token = UserManager.getInstance().getToken();
        // The token is kept beforehand to prove that the refresh keeps it. The name is set
        // directly on the server record and status 3 through the audit endpoint; neither shows
        // until the screen resumes.
        u.realName = "诸葛秋";
        post("stub/user/audit", "mobile", u.mobile, "status", "3");
        // Pausing and resuming the same activity is what triggers the reload; no new activity is
        // built.
        controller.pause().resume();
        waitFor(() -> "诸葛秋".equals(text(my, R.id.tvMyName)));
        assertEquals("已认证", text(my, R.id.tvMyAuth));
        assertEquals("诸葛秋", UserManager.getInstance().getUser().getRealName());
        assertEquals(token, UserManager.getInstance().getToken());
        // destroy ends the controller's activity once the checks are done.
        controller.destroy();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        UserManager.getInstance().clearUser();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        assertTrue(my.isFinishing());
    }
}
