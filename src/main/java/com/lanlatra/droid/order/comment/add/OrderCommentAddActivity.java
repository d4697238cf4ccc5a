/*
 * Lets the user rate an order's driver by picking one or more preset tags, giving a star score and
 * writing a text, then submitting. onCreateExecute reads the order id from the launch Intent,
 * builds and sizes the tag grid, creates the driver-info module and asks the presenter for the
 * order detail. The detail request's success callback fills that module. The commit click checks
 * tags, score and text in that order and only then passes them to the presenter, which closes the
 * screen on success.
 */
package com.lanlatra.droid.order.comment.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.comment.Tag;
import com.lanlatra.droid.order.comment.TagsSelectAdapter;
import com.lanlatra.droid.order.waitmap.DriverInfoModule;

import java.util.ArrayList;

public class OrderCommentAddActivity extends BaseMVPActivity<OrderCommentAddPresenter> implements IOrderCommentAddUI {

    private static final String KEY_ORDER_ID = "keyOrderId";

    /**
     * Resolved once when the class loads, so App.getInstance() must already exist, and a later
     * locale change is not reflected.
     */
    private static final String[] TAG_LIST = {
            App.getInstance().getString(R.string.driver_comment_tags_1),
            App.getInstance().getString(R.string.driver_comment_tags_2),
            App.getInstance().getString(R.string.driver_comment_tags_3),
            App.getInstance().getString(R.string.driver_comment_tags_4),
            App.getInstance().getString(R.string.driver_comment_tags_5)
    };
    @InjectView(R.id.gvOrderCommentAdd)
    GridView mGridView;
    @InjectView(R.id.rbOrderCommentAdd)
    RatingBar mAddRatingBar;
    @InjectView(R.id.etOrderCommentAddOther)
    EditText mEditText;

    /**
     * Holds the Tag objects whose selected flags onClick reads at commit.
     */
    private TagsSelectAdapter mAdapter;
    private DriverInfoModule mDriverInfoModule;
    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_add;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Without an extras bundle or a non-empty order id, the screen finishes at once and none
        // of the adapter, grid sizing or module below is set up.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
            if (StringUtils.isNullOrEmpty(mOrderId)) {
                finishActivity();
            } else {
                ArrayList<Tag> list = new ArrayList<Tag>();
                for (int i = 0; i < TAG_LIST.length; i++) {
                    Tag tag = new Tag();
                    tag.setText(TAG_LIST[i]);
                    list.add(tag);
                }
                mAdapter = new TagsSelectAdapter();
                mAdapter.resetDataList(list);
                mGridView.setAdapter(mAdapter);

                // three tags per row; size the grid to fit all rows
                int mode = list.size() % 3;
                // Rounds up. Five tags give 5 / 3 = 1, plus 1 for the remainder of 2, so two rows.
                // The height is then 2 × 40dp plus one 12dp gap, i.e. 92dp converted to pixels.
                int line = list.size() / 3 + (mode == 0 ? 0 : 1);
                int padding = 0;
                if (line > 1) {
                    padding = (line - 1) * PixelUtil.dip2px(12.0f);
                }
                int height = PixelUtil.dip2px(40.0f) * line + padding;
                ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
                lp.height = height;
                mGridView.setLayoutParams(lp);

                // Created before the detail request because that request's success callback writes
                // into this module.
                mDriverInfoModule = new DriverInfoModule(this);
                mDriverInfoModule.onCreate(savedInstanceState);
                mDriverInfoModule.getCallIamgeView().setVisibility(View.GONE);

                // Must run after mOrderId is set, since the presenter reads it back through
                // getOrderId.
                getPresenter().requestOrderDetail();

                mAddRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Clamps any drop below one star back to one. The listener fires only on
                        // changes, so the commit check on score is still needed for a bar the user
                        // never touched.
                        if (rating < 1.0f) {
                            mAddRatingBar.setRating(1.0f);
                        }
                    }
                });
            }
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreateExecute finished early without creating the module.
        if (mDriverInfoModule != null) {
            mDriverInfoModule.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected OrderCommentAddPresenter createPresenter() {
        return new OrderCommentAddPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivOrderCommentAddBack, R.id.tvOrderCommentAddCommit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOrderCommentAddBack:
                finishActivity();
                break;
            case R.id.tvOrderCommentAddCommit:
                // Each check shows its own toast and stops. The request is sent only with at least
                // one tag, a score of at least 1 and non-empty text.
                String tags = mAdapter.getSelectedTagString();
                if (StringUtils.isNullOrEmpty(tags)) {
                    ToastUtils.toastShort(R.string.driver_comment_tags_unselect);
                } else {
                    float score = mAddRatingBar.getRating();
                    if (score < 1.0f) {
                        ToastUtils.toastShort(R.string.driver_comment_score_unselect);
                    } else {
                        String content = mEditText.getText().toString();
                        if (StringUtils.isNullOrEmpty(content)) {
                            ToastUtils.toastShort(R.string.driver_comment_content_empty);
                        } else {
                            getPresenter().requestCommentOrder(mOrderId, score, tags, content);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passes the order id under KEY_ORDER_ID, which onCreateExecute reads back; a null or empty id
     * makes the new screen close itself.
     */
    public static void launch(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderCommentAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void onOrderDetailRequestSuccess(OrderDetailBean data, long serverTime) {
        // Guards the case where the module was never created. The call view is hidden again after
        // setData, matching how it was set at creation.
        if (mDriverInfoModule != null) {
            mDriverInfoModule.setData(data);
            mDriverInfoModule.getCallIamgeView().setVisibility(View.GONE);
        }
    }
}
