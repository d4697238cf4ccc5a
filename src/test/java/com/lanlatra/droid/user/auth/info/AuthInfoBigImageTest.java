/*
 * Checks that a verified user's ID card back photo opens in BigImageActivity, carrying its URL in
 * the "keyImageURL" extra, and that a tap on it closes that screen. The user is prepared directly
 * on the server record returned by login: status 3, name, ID number and both picture URLs. User
 * info is then launched from a bare host activity, so no verification flow runs first.
 */
package com.lanlatra.droid.user.auth.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.dorvivia.library.activity.BigImageActivity;
import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.auth.info.person.PersonAuthInfoActivity;
import com.lanlatra.droid.user.userinfo.UserInfoActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;
import apistub.ApiServer.State;

/** The ID card photo of the user's verified identity, opened large from user info, closed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class AuthInfoBigImageTest extends StandInSupport {

    @Test
    public void anIdCardPhotoOpensLargeAndClosesOnATap() throws Exception {
        State.User user = login("13800004001");
        user.auditStatus = 3;
        user.realName = "张三";
        user.idCardNumber = "310101199001010011";
        // Real URLs on ApiServer are used so that the photo can actually load; the later wait for
        // a non-null drawable depends on this.
        user.idCardFrontPicUrl = ApiServer.baseUrl() + "static/icon.png";
        user.idCardInversePicUrl = ApiServer.baseUrl() + "static/splash.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.launch(host);
        UserInfoActivity info = next(host, UserInfoActivity.class);
        waitFor(() -> "已认证".equals(text(info, R.id.tvUserInfoAuth)));

        info.findViewById(R.id.tvUserInfoAuth).performClick();
        PersonAuthInfoActivity auth = next(info, PersonAuthInfoActivity.class);
        waitFor(() -> "张三".equals(text(auth, R.id.tvAuthName)));
        auth.findViewById(R.id.ivAuthIdCardBack).performClick();
        BigImageActivity big = next(auth, BigImageActivity.class);
        assertEquals(user.idCardInversePicUrl, big.getIntent().getStringExtra("keyImageURL"));
        ImageView photo = (ImageView) big.findViewById(com.lanlatra.lib.R.id.iv_photo);
        // Asserting that the screen is not finishing before the tap shows that it is the tap, not
        // the loading, that closes it.
        waitFor(() -> photo.getDrawable() != null);
        assertFalse(big.isFinishing());

        tap(photo);
        assertTrue(big.isFinishing());
    }
}
