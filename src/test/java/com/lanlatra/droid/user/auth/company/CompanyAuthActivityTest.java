/*
 * Runs company verification end to end under Robolectric. A company account (server type "2")
 * opens the verification screen from user info, picks a licence picture and an ID card front, and
 * confirms the recognised fields in dialogs. It then adds a plain back picture and a phone, and
 * commits. The test checks the toast and the fields stored on the ApiServer record that login
 * returned. It then sets the audit status to 3 on both that record and its company, and reopens
 * user info to read the stored company details on the verification info screen.
 */
package com.lanlatra.droid.user.auth.company;

import static com.lanlatra.droid.user.PictureFixture.cardImage;
import static com.lanlatra.droid.user.PictureFixture.image;
import static com.lanlatra.droid.user.PictureFixture.pickFromGallery;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.auth.info.company.CompanyAuthInfoActivity;
import com.lanlatra.droid.user.userinfo.UserInfoActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyAuthActivityTest extends StandInSupport {

    /** Waits for the dialog that holds view, then presses its button. */
    private static void confirm(int view, int button) {
        // The licence dialog and the card-front dialog are both closed this way; only the dialog's
        // field id and its button id differ between them.
        dialogWith(view).findViewById(button).performClick();
    }

    @Test
    public void theRecognisedLicenceIsSubmittedAndShownOnceVerified() throws Exception {
        ApiServer.State.User server = login("13800000091", "secret");
        // Type "2" makes the account a company one, so user info is expected to hide the personal
        // verification row llUserInfoAuth, which the next wait checks.
        server.type = "2";
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> !info.findViewById(R.id.llUserInfoAuth).isShown());
        assertEquals("未认证", text(info, R.id.tvUserInfoCompanyAuth));
        click(info, R.id.tvUserInfoCompanyAuth);
        CompanyAuthActivity auth = next(info, CompanyAuthActivity.class);

        // cardImage builds a picture carrying key=value lines for recognition; the recognised
        // registration number must land in etCompanyAuthLicenseCode once its dialog is confirmed.
        pickFromGallery(auth, R.id.ivCompanyAuthLicensePlus, cardImage("licence.png", "name=上海快运物流有限公司\n"
                + "reg_num=91310000MA1FL0000X\nperson=李四\nvalid_period=2040.12.31\naddress=上海市黄浦区人民大道1号"));
        confirm(R.id.etCompanyAuthLicenseCode, R.id.tvCompanyDialogButton);
        assertEquals("91310000MA1FL0000X", text(auth, R.id.etCompanyAuthLicenseCode));
        pickFromGallery(auth, R.id.ivAuthIdCardFrontPlus, cardImage("front.png", "name=李四\nnumber=310101198001010022"));
        confirm(R.id.etAuthIdCard, R.id.tvIDCardFrontButton);
        // The back of the card carries no text, so a plain grey picture is used; the delete icon
        // becoming visible is taken as the sign that the picture was accepted.
        pickFromGallery(auth, R.id.ivAuthIdCardBackPlus, image("back.png", Color.GRAY));
        waitFor(() -> auth.findViewById(R.id.ivAuthIdCardBackDelete).isShown());
        type(auth, R.id.etAuthPhone, "13800000091");
        click(auth, R.id.tvCompanyAuthCommit);
        waitFor(auth::isFinishing);
        assertEquals("认证资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("上海快运物流有限公司", server.company.companyName);
        assertEquals("上海市黄浦区人民大道1号", server.company.address);
        assertEquals("李四", server.realName);

        server.auditStatus = 3; // the review passes
        // Both the user's and the company's audit status are set to 3 before user info is
        // reopened, and the reopened screen must then show "已认证".
        server.company.auditStatus = 3;
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "已认证".equals(text(again, R.id.tvUserInfoCompanyAuth)));
        assertEquals("企业信息", text(again, R.id.tvUserInfoCompanyAuthTitle));
        again.findViewById(R.id.tvUserInfoCompanyAuth).performClick();
        // The licence number, legal person, validity date and ID number recognised earlier must
        // come back unchanged on this screen after the round trip through the server.
        CompanyAuthInfoActivity shown = next(again, CompanyAuthInfoActivity.class);
        waitFor(() -> "上海快运物流有限公司".equals(text(shown, R.id.tvAuthCompany)));
        assertEquals("91310000MA1FL0000X", text(shown, R.id.tvAuthLicenseCode));
        assertEquals("李四", text(shown, R.id.tvAuthLegalPerson));
        assertEquals("2040.12.31", text(shown, R.id.tvAuthLicenseTime));
        assertEquals("310101198001010022", text(shown, R.id.tvAuthIdCard));
    }
}
