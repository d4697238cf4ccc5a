/*
 * Robolectric tests of commenting on a completed order: adding a comment from a list row, reading
 * it back on the comment detail screen, and the checks the add screen makes before it sends
 * anything. Both screens load the driver's info first, so each test waits for llDriverInfoRoot to
 * show before touching them. Impression tags sit in a GridView and toggle on each tap, the
 * RatingBar gives the score and the EditText gives the content. The commit button sends them, and
 * the tests read the saved OrderComment back from the ApiServer order.
 */
package com.lanlatra.droid.order.comment;

import static com.lanlatra.droid.order.OrderFixture.moveTo;
import static com.lanlatra.droid.order.OrderFixture.openList;
import static com.lanlatra.droid.order.OrderFixture.order;
import static com.lanlatra.droid.order.OrderFixture.row;
import static com.lanlatra.droid.order.OrderFixture.shown;
import static com.lanlatra.droid.order.OrderFixture.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.lanlatra.droid.StandInSupport;
import com.lanlatra.droid.order.comment.add.OrderCommentAddActivity;
import com.lanlatra.droid.order.comment.detail.OrderCommentDetailActivity;
import com.lanlatra.droid.order.list.OrderListActivity;
import com.truckmaster.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apistub.ApiServer.State.Order;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest extends StandInSupport {

    /**
     * Taps the tag at a grid position. getChildAt counts only laid-out children, so the index must
     * point to a tag the grid has drawn.
     */
    private static void tapTag(OrderCommentAddActivity activity, int index) {
        GridView tags = (GridView) activity.findViewById(R.id.gvOrderCommentAdd);
        tags.getChildAt(index).findViewById(R.id.tvOrderCommentTags).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void commentFromTheListIsSavedAndShownInItsDetail() throws Exception {
        // Status 6 puts the order in the completed tab, tab 1, where its row has a comment button.
        Order order = moveTo(order(login(), 2), 6);
        // These are the counts the three tabs hold here: only the completed tab has an order.
        OrderListActivity list = openList(0, 1, 0);
        row(tab(list, 1), 0).findViewById(R.id.tvOrderListButtonComment).performClick();
        OrderCommentAddActivity add = Robolectric.buildActivity(OrderCommentAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(add.getWindow().getDecorView(), R.id.llDriverInfoRoot));
        assertEquals("张师傅", text(add.getWindow().getDecorView(), R.id.tvDriverInfoName));

        // Tags 0, 2 and 3 are picked, then 3 is tapped again, which unselects it. That leaves tags
        // 0 and 2, the two labels the server stores below.
        tapTag(add, 0);
        tapTag(add, 2);
        tapTag(add, 3);
        tapTag(add, 3);
        ((RatingBar) add.findViewById(R.id.rbOrderCommentAdd)).setRating(4);
        ((EditText) add.findViewById(R.id.etOrderCommentAddOther)).setText("准时，装卸仔细");
        add.findViewById(R.id.tvOrderCommentAddCommit).performClick();
        // The screen finishing marks the end of the commit, so the saved comment is read only
        // after it.
        waitFor(add::isFinishing);
        assertEquals(4.0, order.orderComment.score, 0);
        assertEquals(Arrays.asList("准时到达", "货物完好"), order.orderComment.tags);
        assertEquals("准时，装卸仔细", order.orderComment.content);
        assertEquals("评价成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        // the list marks the row (EventOrder); a tap on it now opens the comment
        assertEquals("已评价", text(row(tab(list, 1), 0), R.id.tvOrderListStatus));
        // Once the order is commented, tapping the row itself starts the comment detail screen
        // instead of another add.
        row(tab(list, 1), 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderCommentDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderCommentDetailActivity detail = Robolectric.buildActivity(OrderCommentDetailActivity.class, next).setup().get();
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.llDriverInfoRoot));
        assertEquals(4, ((RatingBar) detail.findViewById(R.id.rbOrderCommentDetail)).getRating(), 0);
        // Two tag cells show, matching the two tags still selected when the comment was sent.
        assertEquals(2, ((GridView) detail.findViewById(R.id.gvOrderCommentDetail)).getAdapter().getCount());
        assertEquals("准时，装卸仔细", text(detail.getWindow().getDecorView(), R.id.tvOrderCommentDetailComment));
    }

    @Test
    public void aCommentNeedsTagsAScoreAndText() throws Exception {
        Order order = moveTo(order(login(), 2), 6);
        // The add screen is opened directly by intent, with the order id under the same key the
        // list row uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentAddActivity.class);
        intent.putExtra("keyOrderId", order.id);
        OrderCommentAddActivity add = Robolectric.buildActivity(OrderCommentAddActivity.class, intent).setup().get();
        waitFor(() -> shown(add.getWindow().getDecorView(), R.id.llDriverInfoRoot));

        // With nothing chosen yet, the tags rule is checked first, so its toast is the one that
        // shows.
        add.findViewById(R.id.tvOrderCommentAddCommit).performClick();
        assertEquals("请至少选择一个印象标签", ShadowToast.getTextOfLatestToast());
        // Idling between taps releases the click debounce on the main looper, so the next tap is
        // handled.
        idle();
        tapTag(add, 1);
        // With a tag now chosen, the score rule is the next to fail.
        add.findViewById(R.id.tvOrderCommentAddCommit).performClick();
        assertEquals("请给司机打分", ShadowToast.getTextOfLatestToast());
        idle();
        // a score taken back to nothing stays at one star
        ((RatingBar) add.findViewById(R.id.rbOrderCommentAdd)).setRating(3);
        ((RatingBar) add.findViewById(R.id.rbOrderCommentAdd)).setRating(0);
        assertEquals(1, ((RatingBar) add.findViewById(R.id.rbOrderCommentAdd)).getRating(), 0);
        // With tag and score set, the empty content is the last rule to fail.
        add.findViewById(R.id.tvOrderCommentAddCommit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Idling long after the refused taps shows that no request went out: the order has no
        // comment and the screen stays open.
        keepIdling(9000);
        assertNull(order.orderComment);
        assertTrue(!add.isFinishing());
    }
}
