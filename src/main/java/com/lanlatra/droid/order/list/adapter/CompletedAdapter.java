/*
 * Supplies the row views for a list of completed orders. Each row is inflated from the
 * completed-order layout and bound by a CompletedHolder, which is handed this adapter so its
 * delete and refresh actions can change this list.
 */
package com.lanlatra.droid.order.list.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.dorvivia.library.widget.recyclerview.BaseViewHolder;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.list.holder.CompletedHolder;

public class CompletedAdapter extends BaseRecyclerAdapter<OrderBean> {

    public CompletedAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected BaseViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_order_list_completed,
                parent, false);
        return new CompletedHolder(itemView, mFragment, this);
    }

}
