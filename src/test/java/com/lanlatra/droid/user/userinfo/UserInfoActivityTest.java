/*
 * Checks the user info screen's edits. An avatar from the gallery or the camera goes through a
 * crop request, is put on the photo at once, is uploaded, and is shown again after a reload. Name
 * and sex are saved to ApiServer and read back by a new screen. The app's intents are answered by
 * hand: writeOutput puts a picture file where the intent's EXTRA_OUTPUT points, and receiveResult
 * delivers RESULT_OK, so the app reads that file as the camera's or crop's output.
 */
package com.lanlatra.droid.user.userinfo;

import static com.lanlatra.droid.user.PictureFixture.image;
import static com.lanlatra.droid.user.PictureFixture.pickFromGallery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.user.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.truckmaster.customer.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends StandInSupport {

    /** Writes a picture where the camera or the crop was told to (EXTRA_OUTPUT). */
    private static void writeOutput(Intent request, int color) throws Exception {
        // EXTRA_OUTPUT holds a Uri whose path is a local file; the picture made by image() is
        // renamed to that path so the app finds it there.
        File out = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The rename must succeed, or the app would have no picture to read; the assertion fails
        // the test at this point instead.
        assertTrue(image("out.png", color).renameTo(out));
    }

    @Test
    public void anAvatarPickedAndCroppedIsUploadedAndShownAfterReload() throws Exception {
        ApiServer.State.User server = login("13800000071", "secret");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "13800000071".equals(text(info, R.id.tvUserInfoPhone)));
        pickFromGallery(info, R.id.ivUserInfoPhoto, image("gallery.png", Color.RED));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // A gallery pick must be followed by a request for the system crop action.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeOutput(crop.intent, Color.BLUE);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // the cropped picture is put in the photo at once
        String cropped = "file://" + ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The photo's loading URI is the crop output's file URI followed by "_" and more, so only
        // that prefix is compared.
        assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView(
                (ImageView) info.findViewById(R.id.ivUserInfoPhoto))).startsWith(cropped + "_"));
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload must have stored an avatar URL on the server record.
        assertNotNull(server.avatarUrl);

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The new screen refreshes the stored user with the server's avatar URL; the next wait
        // needs that URL in the image loader's memory cache before the drawable is checked.
        waitFor(() -> server.avatarUrl.equals(UserManager.getInstance().getUser().getAvatarUrl()));
        waitFor(() -> !MemoryCacheUtils.findCacheKeysForImageUri(server.avatarUrl,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertNotNull(((ImageView) again.findViewById(R.id.ivUserInfoPhoto)).getDrawable());

        // the camera's picture goes the same way
        click(again, R.id.ivUserInfoPhoto);
        // Clicking the photo opens a popup window, and its camera option starts the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
        writeOutput(camera.intent, Color.GREEN);
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera's output leads to a crop request, just as a gallery pick does.
        crop = shadowOf(again).getNextStartedActivityForResult();
        writeOutput(crop.intent, Color.BLUE);
        // The URL from before the second upload is kept, so the wait below can tell when the
        // server has stored a new one.
        String before = server.avatarUrl;
        shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> !before.equals(server.avatarUrl));
    }

    @Test
    public void nameAndSexAreSavedAndShownAfterReload() {
        ApiServer.State.User server = login("13800000072", "secret");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "13800000072".equals(text(info, R.id.tvUserInfoPhone)));
        type(info, R.id.tvUserInfoName, "张三");
        info.findViewById(R.id.rbUserInfoFemale).performClick();
        click(info, R.id.tvUserInfoSave);
        waitFor(() -> "张三".equals(server.realName));
        // Choosing the female option is stored on the server as sex 2.
        assertEquals(2, server.sex);

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The new screen first updates the stored user from the server, then shows the name, and
        // the female option must be checked.
        waitFor(() -> "张三".equals(UserManager.getInstance().getUser().getRealName()));
        waitFor(() -> "张三".equals(text(again, R.id.tvUserInfoName)));
        assertTrue(((RadioButton) again.findViewById(R.id.rbUserInfoFemale)).isChecked());
    }
}
