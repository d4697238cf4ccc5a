/*
 * Wraps a data adapter so a RecyclerView shows header views first, then data items, then footer
 * views, all within one position space. Headers and footers are stored under view-type keys
 * starting at 100000 and 200000. getItemViewType returns these keys, and onCreateViewHolder looks
 * them up to wrap the stored View in a HeaderViewHolder or FooterViewHolder. Any other type goes
 * to the subclass's onCreateRealViewHolder. Positions are shifted by the header count before they
 * reach getRealItemAtPosition and getRealItemViewType, and grid and staggered layouts are adjusted
 * so headers and footers span the full width.
 */
package com.dorvivia.library.widget.recyclerview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class BaseRecyclerAdapter<T extends Serializable> extends BaseDataRecyclerAdapter<T> {
    /**
     * Key bases for the header and footer maps; the n-th added header gets type 100000+n, so a
     * real view type that matches a used header or footer key would be taken for that header or
     * footer in onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    /**
     * Default view type for data items, returned by getRealItemViewType unless a subclass
     * overrides it.
     */
    protected static final int ITEM_TYPE_NORMAL = 300000;

    protected Fragment mFragment;
    protected Activity mActivity;

    private SparseArrayCompat<View> mHeaderList = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterList = new SparseArrayCompat<>();

    public BaseRecyclerAdapter(Activity activity) {
        mActivity = activity;
    }

    public BaseRecyclerAdapter(Fragment fragment) {
        mFragment = fragment;
        // The activity is read once, at construction; a fragment not yet attached yields a null
        // activity here.
        mActivity = mFragment.getActivity();
    }

    private boolean isHeaderView(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterView(int position) {
        // Every position past the headers and data counts as a footer, e.g. with 2 headers and 5
        // items, positions 7 and up are footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View v) {
        // The key is the current size plus the base, so the first header gets 100000 and the
        // second 100001; adding the same View twice stores it twice.
        mHeaderList.put(mHeaderList.size() + BASE_ITEM_TYPE_HEADER, v);
    }

    public void addFooterView(View v) {
        mFooterList.put(mFooterList.size() + BASE_ITEM_TYPE_FOOTER, v);
    }

    public int getHeadersCount() {
        return mHeaderList.size();
    }

    public int getFootersCount() {
        return mFooterList.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders get no adapter and ignore binding; the fragment form is used
        // whenever the adapter was built from a fragment.
        if (mHeaderList.get(viewType) != null) {
            return mFragment != null ? new HeaderViewHolder(mHeaderList.get(viewType), mFragment) : new HeaderViewHolder(mHeaderList.get(viewType), mActivity);
        } else if (mFooterList.get(viewType) != null) {
            return mFragment != null ? new FooterViewHolder(mFooterList.get(viewType), mFragment) : new FooterViewHolder(mFooterList.get(viewType), mActivity);
        } else {
            return onCreateRealViewHolder(parent, viewType);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderView(position)) {
            // Header keys are added in increasing order and the sparse array keeps keys sorted, so
            // keyAt(position) is the type of the position-th header.
            return mHeaderList.keyAt(position);
        }
        if (isFooterView(position)) {
            // The footer index is the position minus the headers and data, e.g. with 2 headers and
            // 5 items, position 8 is footer index 1, key 200001.
            return mFooterList.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        // Subclasses see data-relative positions, with the headers already subtracted.
        return getRealItemViewType(position - getHeadersCount());
    }

    protected int getRealItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    protected abstract BaseViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders get the adapter position but data from the header-shifted index; header and
        // footer positions fall outside the data range and receive null.
        int realPosition = position - getHeadersCount();
        if (realPosition >= 0 && realPosition < getRealItemCount()) {
            holder.onBindViewHolder(position, getRealItemAtPosition(realPosition));
        } else {
            holder.onBindViewHolder(position, null);
        }
    }

    @Override
    public final int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    /**
     * Takes an adapter position and subtracts the header count, e.g. position 3 with 2 headers
     * reads data item 1.
     */
    public final T getItem(int position) {
        return getRealItemAtPosition(position - getHeadersCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {  //header和footer占满
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The previous lookup is captured so data items keep whatever span sizes were set
            // before this adapter attached.
            final GridLayoutManager.SpanSizeLookup lookUp = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (mHeaderList.get(viewType) != null) {
                        // Header and footer types take the full span count so each fills a whole
                        // row.
                        return gridManager.getSpanCount();
                    } else if (mFooterList.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    } else if (lookUp != null) {
                        return lookUp.getSpanSize(position);
                    }
                    // Without a prior lookup, each data item takes one span.
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The layout position decides whether the row is a header or footer; only
        // StaggeredGridLayoutManager params are widened to full span, and other layouts are left
        // unchanged.
        int position = holder.getLayoutPosition();
        if (isHeaderView(position) || isFooterView(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }
}
