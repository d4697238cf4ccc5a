/*
 * Follows the phone change flow. AccountActivity opens OldPhoneActivity, which verifies the
 * current number with a TYPE_CHANGE_PHONE code. PhoneActivity then takes the new number with a
 * TYPE_BIND_PHONE code, updates the server and the local user, and finishes with RESULT_OK. The
 * test hands that result back to OldPhoneActivity itself, which then finishes, and restarting the
 * account screen shows the new masked number. Codes are read from ApiServer instead of arriving by
 * SMS.
 */
package com.lanlatra.droid.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;
import com.lanlatra.droid.user.phone.PhoneActivity;
import com.lanlatra.droid.user.phone.old.OldPhoneActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

/** Account -> the old phone's code -> the new phone and its code -> the account shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends StandInSupport {

    /** Asks for a code of the given type and types it. */
    private static void code(Activity page, String phone, int type) {
        // The helper waits until the server has issued a code for this phone and type, then types
        // that code.
        click(page, R.id.tvVerifyCodeGet);
        waitFor(() -> ApiServer.verifyCode(phone, type) != null);
        type(page, R.id.etVerifyCode, ApiServer.verifyCode(phone, type));
    }

    @Test
    public void changesThePhoneAndTheAccountShowsTheNewNumber() {
        ApiServer.State.User server = login("13800000051", "secret");
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = controller.get();
        // The middle four digits are masked: 13800000051 shows as 138****0051.
        assertEquals("138****0051", text(account, R.id.tvAccountCurrentPhone));
        click(account, R.id.rlAccountPhoneChange);

        Intent oldIntent = started(account, OldPhoneActivity.class);
        // Pausing and stopping the account screen mirrors it being covered, so the later restart
        // and resume refresh it.
        controller.pause().stop();
        OldPhoneActivity old = Robolectric.buildActivity(OldPhoneActivity.class, oldIntent).setup().get();
        assertEquals("13800000051", text(old, R.id.tvOldPhone));
        code(old, "13800000051", VerifyCodeModule.TYPE_CHANGE_PHONE);
        click(old, R.id.tvOldPhoneButton);

        Intent phoneIntent = started(old, PhoneActivity.class);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, phoneIntent).setup().get();
        type(phone, R.id.etPhone, "13900000052");
        code(phone, "13900000052", VerifyCodeModule.TYPE_BIND_PHONE);
        click(phone, R.id.tvPhoneButton);
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("13900000052", server.mobile);
        assertEquals("13900000052", UserManager.getInstance().getUser().getMobile());

        // The two activities are built separately, so the phone screen's result is delivered to
        // the old-phone screen by hand.
        shadowOf(old).receiveResult(phoneIntent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        assertTrue(old.isFinishing());
        controller.restart().resume();
        // The refresh after resume is asynchronous; the new number 13900000052 shows as
        // 139****0052.
        waitFor(() -> "139****0052".equals(text(account, R.id.tvAccountCurrentPhone)));
    }
}
