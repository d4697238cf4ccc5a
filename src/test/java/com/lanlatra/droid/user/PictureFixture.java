package com.lanlatra.droid.user;

import static com.lanlatra.droid.StandInSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.truckmaster.customer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Pictures for the account screens' tests: image files in the app's cache, card images that the
 * stand-in's CardReader reads, and picking one in the gallery from the photo popup.
 */
public final class PictureFixture {

    private PictureFixture() {
    }

    /** An image file in the app's cache: one colour. */
    public static File image(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, name);
    }

    /**
     * An image of a card that carries its fields ("key=value" lines) in its pixels as the
     * stand-in's CardReader reads them: 8 px squares, 32 a row, black for a 1 bit.
     */
    public static File cardImage(String name, String fields) throws IOException {
        byte[] text = fields.getBytes(StandardCharsets.UTF_8);
        int rows = (text.length + 1) * 8 / 32 + 1;
        Bitmap bitmap = Bitmap.createBitmap(32 * 8, rows * 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < text.length * 8; i++) {
            if ((text[i / 8] >> (7 - i % 8) & 1) == 1) {
                for (int p = 0; p < 64; p++) {
                    bitmap.setPixel(i % 32 * 8 + p % 8, i / 32 * 8 + p / 8, Color.BLACK);
                }
            }
        }
        return save(bitmap, name);
    }

    private static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks image in the gallery from the photo popup that clicking view opens. */
    public static void pickFromGallery(Activity a, int view, File image) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, view);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }
}
