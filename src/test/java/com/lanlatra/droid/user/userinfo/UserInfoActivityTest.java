package com.lanlatra.droid.user.userinfo;

import static com.lanlatra.droid.user.Flows.click;
import static com.lanlatra.droid.user.Flows.text;
import static com.lanlatra.droid.user.Flows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanlatra.droid.user.Flows;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lanlatra.droid.user.UserManager;
import com.truckmaster.customer.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Flows.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Flows.stopServer();
    }

    private static File image(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void anAvatarPickedAndCroppedIsUploadedAndShownAfterReload() throws Exception {
        ApiServer.State.User server = Flows.loggedIn("13800000071", "secret");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "13800000071".equals(text(info, R.id.tvUserInfoPhone)));
        click(info, R.id.ivUserInfoPhoto);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvPopupGallery).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery/a.png"), Color.RED);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(output.getPath()), Color.BLUE);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.avatarUrl);

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> server.avatarUrl.equals(UserManager.getInstance().getUser().getAvatarUrl()));
        waitFor(() -> !MemoryCacheUtils.findCacheKeysForImageUri(server.avatarUrl,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        assertNotNull(((ImageView) again.findViewById(R.id.ivUserInfoPhoto)).getDrawable());

        // the camera's picture goes the same way
        click(again, R.id.ivUserInfoPhoto);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
        image(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.GREEN);
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadowOf(again).getNextStartedActivityForResult();
        image(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        String before = server.avatarUrl;
        shadowOf(again).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> !before.equals(server.avatarUrl));
    }
}
