/*
 * Full-screen image viewer. One of the three static launch methods packs a drawable resource id, a
 * URL or a file's absolute path into the intent extras. onCreate reads them back, picks one source
 * and shows it in a zoomable PhotoView. If no usable source arrives, the activity finishes before
 * inflating its layout, and tapping the photo closes the screen.
 */
package com.dorvivia.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.photoview.OnPhotoTapListener;
import com.dorvivia.library.widget.photoview.PhotoView;
import com.lanlatra.lib.R;

import java.io.File;

/**
 * 查看大图界面
 */
public class BigImageActivity extends BaseActivity {

    private static final String KEY_DRAWABLE_ID = "keyDrawableId";
    private static final String KEY_IMAGE_URL = "keyImageURL";
    private static final String KEY_IMAGE_PATH = "keyImagePath";
    /**
     * Sentinel meaning no drawable resource id was supplied; it is both the default for the
     * missing extra and the value the source checks compare against.
     */
    private static final int INVALID_ID = -1;
    private int mDrawableId = INVALID_ID;
    private String mUrl;
    private String mImagePath;
    private PhotoView mPhotoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras there is no source to show, so the screen closes before setContentView,
        // and the return keeps the rest of onCreate from reading a null bundle.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        mUrl = getIntent().getExtras().getString(KEY_IMAGE_URL, null);
        mImagePath = getIntent().getExtras().getString(KEY_IMAGE_PATH, null);
        mDrawableId = getIntent().getExtras().getInt(KEY_DRAWABLE_ID, INVALID_ID);

        // Null or empty strings count as missing. For example, a file launch with a nonexistent
        // file leaves the bundle empty, all three conditions hold, and the activity finishes.
        if (StringUtils.isNullOrEmpty(mUrl) && mDrawableId == INVALID_ID && StringUtils.isNullOrEmpty(mImagePath)) {
            finishActivity();
            return;
        }
        setContentView(R.layout.activity_big_image);
        mPhotoView = (PhotoView) this.findViewById(R.id.iv_photo);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Sources are tried in a fixed order: drawable id first, then the local file path, then
        // the URL, so if several were supplied only the first present one is shown.
        if (mDrawableId != INVALID_ID) {
            Drawable drawable = ContextCompat.getDrawable(this, mDrawableId);
            mPhotoView.setImageDrawable(drawable);
        } else if (!StringUtils.isNullOrEmpty(mImagePath)) {
            // A failure building the File or handing it to the loader is only printed; the view
            // then stays empty, but the tap listener below is still attached.
            try {
                File file = new File(mImagePath);
                CoreImageLoader.getInstance().display(mPhotoView, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CoreImageLoader.getInstance().display(mPhotoView, mUrl);
        }
        // Attached after every branch, so a tap on the image ends the screen whichever source was
        // used.
        mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
    }

    /**
     * 图片点击监听
     */
    private class PhotoTapListener implements OnPhotoTapListener {

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;

            finishActivity();
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Each launch overload stores only its own key, so the receiving onCreate sees a single
     * source.
     */
    public static void launch(Activity activity, @DrawableRes int pDrawableId) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DRAWABLE_ID, pDrawableId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, final String pImageUrl) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_URL, pImageUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The path is stored only for a non-null, existing file; otherwise the intent carries an empty
     * bundle and the viewer closes itself as soon as it is created.
     */
    public static void launch(Activity activity, final File pImageFile) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        Bundle bundle = new Bundle();
        if (pImageFile != null && pImageFile.exists()) {
            bundle.putString(KEY_IMAGE_PATH, pImageFile.getAbsolutePath());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
