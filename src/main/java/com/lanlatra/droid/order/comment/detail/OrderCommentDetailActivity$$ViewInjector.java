/*
 * Binds the comment-detail screen's grid, rating bar and comment text to the activity's fields by
 * resource id, and routes taps on the back icon to the activity's onClick. findRequiredView fails
 * when an id is absent from the inflated layout, so the layout must contain all four views. reset
 * clears only the three view fields; the back icon keeps its listener.
 */
package com.lanlatra.droid.order.comment.detail;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class OrderCommentDetailActivity$$ViewInjector<T extends com.lanlatra.droid.order.comment.detail.OrderCommentDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gvOrderCommentDetail, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gvOrderCommentDetail, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.rbOrderCommentDetail, "field 'mDetailRatingBar'");
        target.mDetailRatingBar = finder.castView(view, R.id.rbOrderCommentDetail, "field 'mDetailRatingBar'");
        view = finder.findRequiredView(source, R.id.tvOrderCommentDetailComment, "field 'mCommentTextView'");
        target.mCommentTextView = finder.castView(view, R.id.tvOrderCommentDetailComment, "field 'mCommentTextView'");
        view = finder.findRequiredView(source, R.id.ivOrderCommentDetailBack, "method 'onClick'");
        // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so
        // a quick double tap on back calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mGridView = null;
        target.mDetailRatingBar = null;
        target.mCommentTextView = null;
    }
}
