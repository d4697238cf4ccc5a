/*
 * Shows orders that are still in progress and chooses one of three row layouts from each order's
 * state. getRealItemViewType reads the bean at a position and maps it to a type constant.
 * onCreateRealViewHolder then inflates the matching layout and holder. Each holder gets this
 * adapter so its actions can update the list.
 */
package com.lanlatra.droid.order.list.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.dorvivia.library.widget.recyclerview.BaseViewHolder;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.list.holder.ServicingHolder;
import com.lanlatra.droid.order.list.holder.WaitAcceptHolder;
import com.lanlatra.droid.order.list.holder.WaitDeliverHolder;
import com.lanlatra.droid.order.list.holder.WaitReceiptHolder;

public class ServicingAdapter extends BaseRecyclerAdapter<OrderBean> {

    /**
     * The view types start at 1, and onCreateRealViewHolder checks only for 1 and 2.
     */
    private static final int TYPE_WAIT_ACCEPT = 1;
    private static final int TYPE_WAIT_DELIVER = 2;
    private static final int TYPE_WAIT_RECEIPT = 3;

    public ServicingAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected BaseViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        ServicingHolder holder;
        if (viewType == TYPE_WAIT_ACCEPT) {
            View itemView = inflater.inflate(R.layout.item_order_list_wait_accept, parent, false);
            holder = new WaitAcceptHolder(itemView, mFragment, this);

        } else if (viewType == TYPE_WAIT_DELIVER) {
            View itemView = inflater.inflate(R.layout.item_order_list_wait_deliver, parent, false);
            holder = new WaitDeliverHolder(itemView, mFragment, this);

        } else {
            View itemView = inflater.inflate(R.layout.item_order_list_wait_receipt, parent, false);
            holder = new WaitReceiptHolder(itemView, mFragment, this);
        }

        return holder;
    }

    @Override
    protected int getRealItemViewType(int position) {
        OrderBean bean = getRealItemAtPosition(position);

        // bean 为空走默认的 view type
        if (bean == null) {
            return super.getRealItemViewType(position);
        }

        // Wait-accept is tested first, so a bean reporting both wait-accept and wait-deliver gets
        // the wait-accept row. A bean reporting neither gets the wait-receipt row.
        return bean.isWaitAccept()
                ? TYPE_WAIT_ACCEPT
                : (bean.isWaitDeliver() ? TYPE_WAIT_DELIVER : TYPE_WAIT_RECEIPT);
    }

}
