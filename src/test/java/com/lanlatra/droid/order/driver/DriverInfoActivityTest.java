/*
 * Robolectric test that follows a driver from an order's detail screen to the driver info screen
 * and then through its call and share actions. The driver block on the detail screen starts
 * DriverInfoActivity, and the test builds it from that intent. It waits for the phone number to
 * load, checks the shown fields and the dial intent. Then it taps each share entry of the popup in
 * turn and reads what the ShareSDK platform last received.
 */
package com.lanlatra.droid.order.driver;

import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class DriverInfoActivityTest extends StandInSupport {

    @Test
    public void driverOfAnOrderIsShownCalledAndShared() throws Exception {
        // Status 3 is an accepted order, which has a driver, so the detail screen shows the driver
        // block.
        Order order = moveTo(order(login(), 2), 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("keyOrderId", order.id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.llDriverInfoRoot));
        detail.findViewById(R.id.llDriverInfoRoot).performClick();

        DriverInfoActivity driver = Robolectric.buildActivity(DriverInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View root = driver.getWindow().getDecorView();
        // The phone number is filled in when the driver's data arrives, so it marks the screen as
        // loaded before the other fields are read.
        waitFor(() -> text(root, R.id.tvDriverInfoPhone).equals("13900000001"));
        assertEquals("张师傅", text(root, R.id.tvDriverInfoName));
        assertEquals("沪A12345", text(root, R.id.tvDriverInfoCarNo));
        assertEquals("310101198001010011", text(root, R.id.tvDriverInfoIdCard));

        driver.findViewById(R.id.ivDriverInfoCall).performClick();
        Intent dial = shadowOf(driver).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // Idling releases the click debounce before the share icon is tapped.
        idle();

        // the share text comes from u/user/share and goes to the platform chosen: WeChat, Moments, QQ
        driver.findViewById(R.id.ivDriverInfoShare).performClick();
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] entries = {R.id.tvShareWithWechat, R.id.tvShareWithWechatFriends, R.id.tvShareWithQQ};
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (int i = 0; i < entries.length; i++) {
            Platform platform = ShareSDK.getPlatform(platforms[i]);
            // This is the map last shared before the tap. The wait compares by reference, so any
            // new share counts, even one with equal contents.
            Map<String, Object> before = platform.getLastShared();
            choice.findViewById(entries[i]).performClick();
            waitFor(() -> platform.getLastShared() != before);
            Map<String, Object> shared = platform.getLastShared();
            assertEquals("推荐司机 张师傅", shared.get("title"));
            // WeChat and Moments carry the link under url and QQ under titleUrl, hence the key is
            // chosen by index.
            assertTrue(((String) shared.get(i < 2 ? "url" : "titleUrl")).endsWith("public/share/driver?driver_id=d1"));
        }
        // No toast at all shows that none of the steps reported an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
