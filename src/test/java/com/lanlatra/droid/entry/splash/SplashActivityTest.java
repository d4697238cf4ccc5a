/*
 * Checks the splash screen against ApiServer. The image served at static/splash.png is loaded into
 * the splash view and kept in Universal Image Loader's memory cache. MainActivity is started, and
 * the splash finishes, only once SplashPresenter.SPLASH_MILLIS have passed on the main looper's
 * clock.
 */
package com.lanlatra.droid.entry.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StandInSupport {

    @Test
    public void showsTheServersSplashImageThenOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView imageView = (ImageView) splash.findViewById(R.id.ivSplash);
        // The image arrives over HTTP on other threads, so waitFor idles the looper until a
        // drawable is set.
        waitFor(() -> imageView.getDrawable() != null);
        assertNotNull(imageView.getDrawable());
        String url = ApiServer.baseUrl() + "static/splash.png";
        assertFalse(MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // Loading the image alone must start no screen; the next activity waits for the splash
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving the clock on by exactly the splash delay runs the delayed start of MainActivity.
        idle(SplashPresenter.SPLASH_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
