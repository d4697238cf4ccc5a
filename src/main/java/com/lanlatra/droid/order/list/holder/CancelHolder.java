/*
 * Binds a canceled-order row. The status text is fixed, the view button opens the order detail
 * screen, and the delete button goes through the shared confirm dialog in BaseOrderHolder.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;

public class CancelHolder extends BaseOrderHolder {
    private View viewButton;
    private View deleteButton;

    public CancelHolder(View itemView, Fragment fragment,
                        BaseRecyclerAdapter<OrderBean> adapter) {
        super(itemView, fragment, adapter);

        viewButton = itemView.findViewById(R.id.tvOrderListButtonView);
        deleteButton = itemView.findViewById(R.id.tvOrderListButtonDelete);
    }

    @Override
    protected void bindItemView(final int position, final OrderBean bean) {
        // Listeners are replaced on every bind so a recycled row acts on the order it currently
        // shows.
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.launch(mActivity, bean.getId());
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position and bean are the ones from this bind.
                showDeleteOrderDialog(position, bean);
            }
        });
    }

    @Override
    protected void updateStatusView(OrderBean bean) {
        // The canceled status does not depend on any field of the bean.
        statusView.setText(R.string.order_list_status_canceled);
    }

}
