/*
 * Runs personal verification end to end. A user with no verification opens the screen from user
 * info, picks ID card front and back pictures whose recognised text appears in confirmation
 * dialogs, fills in the phone and commits. The test checks audit status 2 and the fields saved on
 * the server record. It then sets status 3 and verifies that user info and the verification info
 * screen show the recognised values. confirm returns the dialog's text before closing it, so each
 * assertion sees what the dialog offered.
 */
package com.lanlatra.droid.user.auth.person;

import static com.lanlatra.droid.user.PictureFixture.cardImage;
import static com.lanlatra.droid.user.PictureFixture.pickFromGallery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.auth.info.person.PersonAuthInfoActivity;
import com.lanlatra.droid.user.userinfo.UserInfoActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PersonAuthActivityTest extends StandInSupport {

    /** Waits for the recognition dialog, returns its field's text and confirms it. */
    private static String confirm(int field) {
        // The front and back dialogs are both closed with tvIDCardFrontButton, so one button id
        // serves both of them.
        Dialog dialog = dialogWith(field);
        String text = ((TextView) dialog.findViewById(field)).getText().toString();
        dialog.findViewById(R.id.tvIDCardFrontButton).performClick();
        return text;
    }

    @Test
    public void theRecognisedIdCardIsSubmittedAndShownOnceVerified() throws Exception {
        ApiServer.State.User server = login("13800000081", "secret");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "未认证".equals(text(info, R.id.tvUserInfoAuth)));
        click(info, R.id.tvUserInfoAuth);
        PersonAuthActivity auth = next(info, PersonAuthActivity.class);

        // The front picture's lines supply the name, ID number and address; only the name is read
        // from its dialog, while the other two are checked on the form after the back is
        // confirmed.
        pickFromGallery(auth, R.id.ivAuthIdCardFrontPlus, cardImage("front.png",
                "name=张三\nnumber=110101199001011234\naddress=北京市东城区东长安街1号"));
        assertEquals("张三", confirm(R.id.etAuthName));
        // The back picture's enddate line becomes the validity field, which is read from the
        // second dialog.
        pickFromGallery(auth, R.id.ivAuthIdCardBackPlus, cardImage("back.png", "enddate=2030.01.01"));
        assertEquals("2030.01.01", confirm(R.id.etAuthIdCardTime));
        assertEquals("110101199001011234", text(auth, R.id.etAuthIdCard));
        assertEquals("北京市东城区东长安街1号", text(auth, R.id.etAuthAddress));
        type(auth, R.id.etAuthPhone, "13800000081");
        click(auth, R.id.tvPersonAuthCommit);
        waitFor(auth::isFinishing);
        assertEquals("认证资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // After the commit the server record must hold status 2; the test later sets it to 3 by
        // hand to act as a passed review.
        assertEquals(2, server.auditStatus);
        assertEquals("张三", server.realName);
        // The front picture must have been uploaded: its URL on the server begins with the
        // static/upload/ path under ApiServer's base URL.
        assertTrue(server.idCardFrontPicUrl.startsWith(ApiServer.baseUrl() + "static/upload/"));

        server.auditStatus = 3; // the review passes
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "已认证".equals(text(again, R.id.tvUserInfoAuth)));
        assertEquals("张三", text(again, R.id.tvUserInfoName));
        again.findViewById(R.id.tvUserInfoAuth).performClick();
        PersonAuthInfoActivity shown = next(again, PersonAuthInfoActivity.class);
        waitFor(() -> "张三".equals(text(shown, R.id.tvAuthName)));
        assertEquals("110101199001011234", text(shown, R.id.tvAuthIdCard));
        assertEquals("2030.01.01", text(shown, R.id.tvAuthIdCardTime));
        assertEquals("北京市东城区东长安街1号", text(shown, R.id.tvAuthAddress));
    }
}
