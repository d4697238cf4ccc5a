/*
 * Tests BigImageActivity under Robolectric. A plain host activity calls launch, and the test
 * captures the Intent it starts and builds the screen from it. It then checks that the PhotoView
 * holds a drawable and that a tap in its middle makes the activity finish.
 */
package com.dorvivia.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorvivia.library.widget.photoview.PhotoView;
import com.lanlatra.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void showsTheImageFromItsLaunchIntentAndClosesOnAPhotoTap() {
        // setup() takes the host through create, start and resume, so its shadow records the
        // startActivity call made by launch.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigImageActivity.launch(host, android.R.drawable.btn_star_big_on);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());

        BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        PhotoView photoView = (PhotoView) activity.findViewById(R.id.iv_photo);
        assertTrue(photoView.getDrawable() != null);
        assertFalse(activity.isFinishing());

        // A tap in the middle of the view lands on the centred image.
        float x = photoView.getWidth() / 2f;
        float y = photoView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart form a single tap rather than a drag or long
        // press; both events use now as their down time.
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // Becoming true shows the tap led to the activity being asked to finish.
        assertTrue(activity.isFinishing());
    }
}
