/*
 * Checks the two outcomes of WechatPayManager.payWithWechat under Robolectric. A well-formed
 * charge JSON starts WXPayEntryActivity, which the test expects to toast the canceled text and
 * finish without posting an EventOrder. An unparsable charge toasts the failure text and starts
 * nothing. The test instance is its own EventBus subscriber, and any EventOrder posted while it is
 * registered lands in mOrders; it registers only in the cancel test and unregisters after each
 * test.
 */
package com.lanlatra.droid.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanlatra.droid.app.eventbus.EventOrder;
import com.truckmaster.customer.R;
import com.truckmaster.customer.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatPayManagerTest {

    /**
     * Carries every field the pay request reads (appid, partnerid, prepayid, noncestr, timestamp,
     * package, sign), so the charge gets past parsing, unlike the plain text of the second test.
     */
    private static final String CHARGE = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx20240101\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /**
     * Filled by onEvent on the posting thread; only the cancel test reads it.
     */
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
    public void cancelledWechatPayShowsCanceledThroughTheEntryActivityAndPostsNoOrder() {
        EventBus.getDefault().register(this);
        WechatPayManager.getInstance().payWithWechat(CHARGE);
        // Drains the main looper so that work payWithWechat posts there has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The entry activity is only requested as an intent; the test builds it from that intent,
        // and setup() runs its create, start and resume.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();

        assertEquals(entry.getString(R.string.pay_canceled), ShadowToast.getTextOfLatestToast());
        // Empty means the canceled pay posted no EventOrder.
        assertTrue(mOrders.isEmpty());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void unreadableChargeShowsPayFail() {
        WechatPayManager.getInstance().payWithWechat("not a charge");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so a failed parse must
        // stop before the entry activity is launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
