/*
 * Checks that an Alipay payment ending as cancelled shows the cancelled toast and posts no
 * EventOrder. The test instance subscribes on the default EventBus and collects every EventOrder
 * in a list. tearDown unregisters it after each test so the shared bus keeps no reference to a
 * finished instance.
 */
package com.lanlatra.droid.pay;

import static com.lanlatra.droid.StandInSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlatra.droid.app.eventbus.EventOrder;
import com.truckmaster.customer.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private final List<EventOrder> mOrders = new ArrayList<>();

    @Subscribe
    public void onEvent(EventOrder event) {
        mOrders.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cancelledAlipayShowsCanceledAndPostsNoOrder() throws Exception {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().payWithAlipay(activity, "app_id=1&biz_content=order");
        // The payment reports back asynchronously, so the first toast is awaited before its text
        // is compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.pay_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(mOrders.isEmpty());
    }
}
