/*
 * Checks that the invite screen shares an invitation link, built from the server's base URL and
 * the inviter's user id, to QQ and to WeChat Moments through ShareSDK, reading what each platform
 * last shared.
 */
package com.lanlatra.droid.settings.inviting;

import static org.junit.Assert.assertEquals;

import com.lanlatra.droid.StandInSupport;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import apistub.ApiServer;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class InvitingActivityTest extends StandInSupport {

    @Test
    public void sharesTheServersInvitationToQQAndWechatMoments() throws Exception {
        ApiServer.State.User u = login("13800000061");
        InvitingActivity inviting = Robolectric.buildActivity(InvitingActivity.class).setup().get();
        // For user id "7" this is the base URL followed by "public/share/invite?inviter=7".
        String link = ApiServer.baseUrl() + "public/share/invite?inviter=" + u.id;

        inviting.findViewById(R.id.tvShareWithQQ).performClick();
        // another test may have shared before: wait for this share
        waitFor(() -> ShareSDK.getPlatform(QQ.NAME).getLastShared() != null
                && link.equals(ShareSDK.getPlatform(QQ.NAME).getLastShared().get("titleUrl")));
        // The QQ share carries the link under "titleUrl", beside its title.
        Map<String, Object> qq = ShareSDK.getPlatform(QQ.NAME).getLastShared();
        assertEquals("邀请好友一起用", qq.get("title"));
        assertEquals(link, qq.get("titleUrl"));
        // Lets the QQ share settle before the second share starts.
        idle();

        // This view shares to WechatMoments, whose share carries the link under "url" instead of
        // "titleUrl".
        inviting.findViewById(R.id.tvShareWithWechatFriends).performClick();
        waitFor(() -> ShareSDK.getPlatform(WechatMoments.NAME).getLastShared() != null
                && link.equals(ShareSDK.getPlatform(WechatMoments.NAME).getLastShared().get("url")));
        assertEquals(link, ShareSDK.getPlatform(WechatMoments.NAME).getLastShared().get("url"));
    }
}
