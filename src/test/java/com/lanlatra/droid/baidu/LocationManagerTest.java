/*
 * Checks that a location fixed through the stubs.location system property reaches LocationManager
 * and MainActivity. After the main looper's clock moves on, the fix's latitude and the address
 * looked up for it appear on the main screen, and the locate-start button copies that address into
 * the start field. The property is set before and cleared after the class's tests.
 */
package com.lanlatra.droid.baidu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.truckmaster.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest extends StandInSupport {

    @BeforeClass
    public static void locateAtTheBund() {
        // Set before any test builds an activity, so this latitude,longitude pair is the fix the
        // test below expects, with latitude 31.2400.
        System.setProperty("stubs.location", "31.2400,121.4905");
    }

    @AfterClass
    public static void forgetTheLocation() {
        // Cleared so that test classes run later in the same JVM see no fixed location.
        System.clearProperty("stubs.location");
    }

    @Test
    public void locatedPositionBecomesTheMapLabelAndTheStartAddress() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Moves the clock 1.5 s, past the 1 s location fix, so the fix and its address are
        // delivered before they are read.
        idle(1500);
        assertEquals(31.2400, LocationManager.getInstance().getLocation().getLatitude(), 1e-9);
        assertEquals("上海市黄浦区中山东一路1号", ((TextView) main.findViewById(R.id.tvLocationSelect)).getText().toString());

        // performClick runs the handler at once, so the start field can be checked on the next
        // line without idling.
        main.findViewById(R.id.ivMainLocationStart).performClick();
        assertEquals("上海市黄浦区中山东一路1号", ((TextView) main.findViewById(R.id.tvMainStart)).getText().toString());
        idle();
        // off EventBus, so this screen does not answer other tests' events
        controller.pause().stop().destroy();
    }
}
