/*
 * Shows the rating, written comment and tags stored on an order, together with the driver's
 * details. onCreateExecute reads the order id from the launching intent, sets up the driver-info
 * module and asks the presenter to load the order. The presenter then calls back
 * onOrderDetailRequestSuccess, which hands the order to the module and fills the views. Without a
 * usable order id the screen closes before any module or request exists.
 */
package com.lanlatra.droid.order.comment.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderCommentBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.comment.TagsAdapter;
import com.lanlatra.droid.order.waitmap.DriverInfoModule;

import java.util.ArrayList;

public class OrderCommentDetailActivity extends BaseMVPActivity<OrderCommentDetailPresenter> implements IOrderCommentDetailUI {

    private DriverInfoModule mDriverInfoModule;
    private static final String KEY_ORDER_ID = "keyOrderId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Closing here leaves mDriverInfoModule null, which onDestroy and
        // onOrderDetailRequestSuccess both check for.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
        if (StringUtils.isNullOrEmpty(mOrderId)) {
            finishActivity();
            return;
        }
        //DriverInfo Module
        mDriverInfoModule = new DriverInfoModule(this);
        mDriverInfoModule.onCreate(savedInstanceState);
        // The presenter reads the id through getOrderId, so mOrderId must be set before this call.
        getPresenter().requestOrderDetail();
    }

    @Override
    protected void onDestroy() {
        if (mDriverInfoModule != null) {
            mDriverInfoModule.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected OrderCommentDetailPresenter createPresenter() {
        return new OrderCommentDetailPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({
            R.id.ivOrderCommentDetailBack,
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOrderCommentDetailBack:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The id goes under the same key that onCreateExecute reads; a null or empty id makes the new
     * screen close itself at once.
     */
    public static void launch(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //View
    @InjectView(R.id.rbOrderCommentDetail)
    RatingBar mDetailRatingBar;
    @InjectView(R.id.gvOrderCommentDetail)
    GridView mGridView;
    @InjectView(R.id.tvOrderCommentDetailComment)
    TextView mCommentTextView;
    //Data
    private String mOrderId;

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void onOrderDetailRequestSuccess(OrderDetailBean data, long currentTime) {
        //DriverInfo
        if (mDriverInfoModule != null) {
            mDriverInfoModule.setData(data);
        }
        //init OrderComment
        OrderCommentBean comment = data.getOrderComment();
        // With no comment, the text, rating and grid keep their layout state and only the driver
        // details are filled.
        if (comment == null) {
            return;
        }
        //Comment
        mCommentTextView.setText(comment.getContent() == null ? "" : comment.getContent());
        //RatingBar
        mDetailRatingBar.setRating(((float) comment.getScore()));

        ArrayList<String> tags = comment.getTags();
        if (tags == null || tags.size() == 0) {
            mGridView.setVisibility(View.GONE);
            return;
        }
        // Null and empty tags are dropped so they take no grid cell; if none are left, the grid is
        // hidden just as for an absent list.
        ArrayList<String> filterTags = new ArrayList<>();
        for (String tag : tags) {
            if (!StringUtils.isNullOrEmpty(tag)) {
                filterTags.add(tag);
            }
        }
        if (filterTags.size() == 0) {
            mGridView.setVisibility(View.GONE);
            return;
        }
        mGridView.setVisibility(View.VISIBLE);
        TagsAdapter adapter = new TagsAdapter();
        adapter.resetDataList(filterTags);
        mGridView.setAdapter(adapter);
        //transfer height
        int taglineNumbers = filterTags.size() % 3 == 0 ? filterTags.size() / 3 : (filterTags.size() / 3 + 1);
        // There is one 12 dp gap fewer than there are rows; for 2 rows the height is 1 ×
        // dip2px(12) + 2 × dip2px(40), that is 12 + 80 = 92 dp.
        float spaceHeight = taglineNumbers > 1 ? (float) (taglineNumbers - 1) * PixelUtil.dip2px(12) : 0;
        float tagsHeight = spaceHeight + PixelUtil.dip2px(40) * taglineNumbers;
        // The height is set explicitly so the grid is sized to all its rows, and the params are
        // set back so the new height takes effect.
        ViewGroup.LayoutParams lp = mGridView.getLayoutParams();
        lp.height = (int) tagsHeight;
        mGridView.setLayoutParams(lp);
    }
}
