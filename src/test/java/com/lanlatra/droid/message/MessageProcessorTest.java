package com.lanlatra.droid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorvivia.library.thirdplatform.gson.GsonManager;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.message.audit.AuditFailureActivity;
import com.lanlatra.droid.message.turnout.TurnoutMessageActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where MessageProcessor sends a tapped message, by its msgType (messages without an id ask no server). */
@RunWith(RobolectricTestRunner.class)
public class MessageProcessorTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent open(Context context, int type, String extras) {
        MessageBean bean = GsonManager.getInstance().getGsonDefault().fromJson(
                "{\"msgType\":" + type + ",\"extras\":" + extras + "}", MessageBean.class);
        MessageProcessor.processMessage(context, bean);
        return shadowOf(mApp).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, String key, Object value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void eachTypeOpensItsScreen() {
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).get();

        // 1 audit result: a failure opens its reasons for a person or a company; a pass opens nothing
        assertScreen(AuditFailureActivity.class, "keyType", AuditFailureActivity.TYPE_COMPANY,
                open(list, 1, "{\"authedFailId\":\"7\",\"auditStatus\":4,\"type\":2}"));
        assertScreen(AuditFailureActivity.class, "keyId", "7",
                open(list, 1, "{\"authedFailId\":\"7\",\"auditStatus\":4,\"type\":1}"));
        assertNull(open(list, 1, "{\"authedFailId\":\"7\",\"auditStatus\":3}"));
        // 2 order published: the waiting map, TYPE_MESSAGE from the message list, TYPE_PUSH from elsewhere (a push)
        assertScreen(WaitMapActivity.class, "keyType", WaitMapActivity.TYPE_MESSAGE, open(list, 2, "{\"orderId\":\"5\"}"));
        Intent fromPush = open(mApp, 2, "{\"orderId\":\"5\"}");
        assertScreen(WaitMapActivity.class, "keyType", WaitMapActivity.TYPE_PUSH, fromPush);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fromPush.getFlags());
        // order states: the order's detail
        for (int type : new int[]{3, 4, 5, 7, 12}) {
            assertScreen(OrderDetailActivity.class, "keyOrderId", "5", open(list, type, "{\"orderId\":\"5\"}"));
        }
        // 8 cancelled: by the user the detail, by the driver the waiting map again
        assertScreen(OrderDetailActivity.class, "keyOrderId", "5", open(list, 8, "{\"orderId\":\"5\",\"cancelBy\":\"user\"}"));
        assertScreen(WaitMapActivity.class, "keyType", WaitMapActivity.TYPE_MESSAGE, open(list, 8, "{\"orderId\":\"5\",\"cancelBy\":\"driver\"}"));
        // 9 the hotline is dialled; 10 a notice opens nothing
        Intent dial = open(list, 9, "{\"serviceHotline\":\"400-000-1234\"}");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());
        assertNull(open(list, 10, "{\"orderId\":\"5\"}"));
        // 11 turn-out or withdrawal progress: its statement
        assertScreen(TurnoutMessageActivity.class, "keyFlowId", "9", open(list, 11, "{\"id\":\"9\"}"));
        // 99 campaign: its page, when it has one
        assertScreen(WebViewActivity.class, "keyURL", "http://campaign.example/a", open(list, 99, "{\"activityUrl\":\"http://campaign.example/a\"}"));
        assertNull(open(list, 99, "{}"));
        // no extras: nothing opens
        assertNull(open(list, 3, "null"));
    }
}
