/*
 * Covers the feedback screen opened from settings. Its phone field is prefilled with the logged-in
 * mobile, a counter tracks the text against a limit of 200, and a valid commit stores content,
 * mobile and user id on ApiServer, then finishes the screen. The second test pushes three invalid
 * inputs through the same commit button, each refused with its own toast, and checks that the
 * screen stays open and nothing was stored for that user.
 */
package com.lanlatra.droid.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.settings.SettingActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends StandInSupport {

    @Test
    public void feedbackFromTheSettingsReachesTheServer() throws Exception {
        ApiServer.State.User u = login("13800000051");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rlSettingFeedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals(u.mobile, ((EditText) feedback.findViewById(R.id.etFeedbackPhone)).getText().toString());

        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("司机很准时");
        // "司机很准时" is five characters, so the counter reads 5/200; the count is of characters, not
        // of its 15 UTF-8 bytes.
        assertEquals("5/200", ((TextView) feedback.findViewById(R.id.tvFeedbackCount)).getText().toString());
        feedback.findViewById(R.id.tvFeedbackCommit).performClick();
        // The screen finishes only after the server answers, so the test waits for that.
        waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        // get(0) takes this feedback as the first one in server state.
        ApiServer.State.Feedback stored = ApiServer.state().feedbacks.get(0);
        assertEquals("司机很准时", stored.content);
        assertEquals(u.mobile, stored.mobile);
        assertEquals(u.id, stored.userId);
    }

    @Test
    public void emptyTextOrAMissingOrWrongPhoneIsRefusedHere() throws Exception {
        ApiServer.State.User u = login("13800000052");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = (EditText) feedback.findViewById(R.id.etFeedback);
        EditText phone = (EditText) feedback.findViewById(R.id.etFeedbackPhone);
        // Each row is content, phone and expected toast: content of only spaces, a phone of only a
        // space, and a seven-digit phone.
        String[][] cases = {
                {"   ", "13800000052", "请输入您的意见"},
                {"很好", " ", "请输入联系电话"},
                {"很好", "1380000", "联系电话格式不正确"},
        };
        for (String[] c : cases) {
            content.setText(c[0]);
            phone.setText(c[1]);
            feedback.findViewById(R.id.tvFeedbackCommit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Idling between cases lets each toast show before the next click, so the check reads
            // the right latest toast.
            idle();
        }
        // Five seconds of idling give any request that did go out time to land before the checks.
        keepIdling(5000);
        assertFalse(feedback.isFinishing());
        // Filtering by user id leaves out feedback that other tests stored.
        assertTrue(ApiServer.state().feedbacks.stream().noneMatch(f -> f.userId.equals(u.id)));
    }
}
