package com.lanlatra.droid.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.message.audit.AuditFailureActivity;
import com.lanlatra.droid.message.turnout.TurnoutMessageActivity;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends StandInSupport {

    /** The row the list shows for a message: its content and, beside it, the swipe menu. */
    private static ViewGroup row(ListView list, int position) {
        // Passing a null convertView builds a new row from the adapter's current data on every
        // call. This is why the test fetches the row again after each change rather than keeping
        // one.
        return (ViewGroup) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listPagesReadsOpensAndDeletesWhileTheMainDotFollows() throws Exception {
        // A fresh user has no messages, so the dot starts hidden.
        ApiServer.State.User u = login("13800000011");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        final View dot = main.findViewById(R.id.ivMainMessageRedPoint);
        waitFor(() -> dot.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());

        // eleven review results: more than one page of ten
        for (int i = 1; i <= 11; i++) {
            // Status 4 is an audit failure. Each label is numbered, so the newest message carries
            // 身份证照片11.
            post("stub/user/audit", "mobile", u.mobile, "status", "4", "label", "身份证照片" + i, "notes", "照片模糊");
        }
        // Pausing and resuming makes the main screen ask for the unread count again, and the new
        // messages make the dot show.
        mainController.pause().resume();
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.rlMainMessage).performClick();
        ActivityController<MessageActivity> messagesController = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity messages = messagesController.get();
        final ListView list = (ListView) messages.findViewById(R.id.lvMessage);
        // The first load holds ten of the eleven messages. The pull-up fetches the eleventh.
        waitFor(() -> messages.getAdapter().getCount() == 10);
        assertEquals(10, messages.getAdapter().getCount());
        messages.onPullUpRefresh();
        waitFor(() -> messages.getAdapter().getCount() == 11);
        assertEquals(11, messages.getAdapter().getCount());

        // the newest message: unread, opened by its type (an audit failure)
        ApiServer.State.Message newest = ApiServer.state().messages.get(0);
        assertEquals("认证审核未通过", ((TextView) row(list, 0).findViewById(R.id.tvMessageItemTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivMessageItemRedPoint).getVisibility());
        // Opening the message both starts its screen and tells the server it was read. Both are
        // awaited below.
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(AuditFailureActivity.class.getName(), opened.getComponent().getClassName());
        // The server-side read flag turns true before the row's red dot hides.
        waitFor(() -> newest.status);
        waitWhileTimePasses(() -> row(list, 0).findViewById(R.id.ivMessageItemRedPoint).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ivMessageItemRedPoint).getVisibility());

        AuditFailureActivity failure = Robolectric.buildActivity(AuditFailureActivity.class, opened).setup().get();
        final TextView reasons = (TextView) failure.findViewById(R.id.tvAuditFailureReasonContent);
        waitFor(() -> reasons.length() > 0);
        // The reasons are numbered: the label first, then the notes.
        assertEquals("1. 身份证照片11\n2. 照片模糊", reasons.getText().toString());
        failure.findViewById(R.id.tvAuditFailureButton).performClick();
        assertEquals(PersonAuthActivity.class.getName(), shadowOf(failure).getNextStartedActivity().getComponent().getClassName());

        // swiped aside, the row's delete button removes it here and on the server
        ((ViewGroup) row(list, 0).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> messages.getAdapter().getCount() == 10);
        assertEquals(10, messages.getAdapter().getCount());
        assertEquals("消息已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(ApiServer.state().messages.contains(newest));
        // 11 created − 1 deleted = 10 left on the server for this user.
        assertEquals(10, ApiServer.state().messages.stream().filter(m -> m.userId.equals(u.id)).count());
        messagesController.destroy();
        mainController.destroy();
    }

    @Test
    public void aTurnOutMessageShowsItsStatement() throws Exception {
        ApiServer.State.User u = login("13800000012");
        // Creates a flow for the user with an amount of 50.
        ApiServer.State.Flow flow = ApiServer.state().addFlow(u, 7, 0, 50, null, "工商银行 尾号1234 张三");
        post("stub/flow/advance", "id", flow.id, "status", "1");
        ApiServer.State.Message message = ApiServer.state().messages.get(0);
        // Advancing the flow to status 1 gives the user a message of type 11, which opens the
        // turn-out statement.
        assertEquals(11, message.msgType);

        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = controller.get();
        final ListView list = (ListView) messages.findViewById(R.id.lvMessage);
        // The list holds just this message, so row 0 is it.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(TurnoutMessageActivity.class.getName(), opened.getComponent().getClassName());

        TurnoutMessageActivity turnout = Robolectric.buildActivity(TurnoutMessageActivity.class, opened).setup().get();
        final TextView money = (TextView) turnout.findViewById(R.id.tvTurnoutMessageMoney);
        waitFor(() -> money.length() > 0);
        // The amount 50 is shown with two decimals.
        assertEquals("50.00", money.getText().toString());
        // The statement shows the flow's own number and review time as the server holds them.
        assertEquals(flow.no, ((TextView) turnout.findViewById(R.id.tvTurnoutMessageFlowId)).getText().toString());
        assertEquals(flow.aditingDate, ((TextView) turnout.findViewById(R.id.tvTurnoutMessageExamineTime)).getText().toString());
        assertEquals(View.GONE, turnout.findViewById(R.id.llTurnoutMessageOrderId).getVisibility());
        // Opening the statement has already marked the message read on the server.
        assertTrue(message.status);
        controller.destroy();
    }
}
