package com.dorvivia.library.app.mvp.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatra.lib.R;

/**
 * 列表底部加载更多/没有更多的Footer
 * <p/>
 * The footer view is added by the list's owner (ListView.addFooterView or the recycler adapter's
 * addFooterView). Only its content is hidden, so the footer view itself always stays in the list.
 */
public class FooterManager {

    private View mFooterView;
    private View mContentView;
    private View mProgressView;
    private TextView mTextView;

    /**
     * @param parent the list the footer goes into; used for its layout params only.
     */
    public FooterManager(Activity activity, ViewGroup parent) {
        mFooterView = activity.getLayoutInflater().inflate(R.layout.lib_list_footer, parent, false);
        mContentView = mFooterView.findViewById(R.id.lib_llListFooterContent);
        mProgressView = mFooterView.findViewById(R.id.lib_pbListFooter);
        mTextView = (TextView) mFooterView.findViewById(R.id.lib_tvListFooter);
        hideFooter();
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * @param noMoreData true shows the end of list text, false the loading indicator.
     */
    public void showFooter(boolean noMoreData) {
        mContentView.setVisibility(View.VISIBLE);
        if (noMoreData) {
            mProgressView.setVisibility(View.GONE);
            mTextView.setText(R.string.lib_footer_no_more);
        } else {
            mProgressView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.lib_footer_loading);
        }
    }

    public void hideFooter() {
        mContentView.setVisibility(View.GONE);
    }
}
