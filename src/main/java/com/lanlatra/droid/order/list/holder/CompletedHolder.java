/*
 * Binds a completed-order row. It shows an optional fleet name, the total amount and a grid of
 * paid items, plus buttons for detail, invoice, comment, bill and delete, each opening a screen
 * for the order's id. The bean's invoiced, commented and upload flags decide which buttons show
 * and what they say. Tapping the whole row opens the same comment screen as the comment button.
 * Listeners are recreated on every bind so they capture the current bean.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.widget.GridLayout;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.comment.add.OrderCommentAddActivity;
import com.lanlatra.droid.order.comment.detail.OrderCommentDetailActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.list.OrderPayItemListAdapter;
import com.lanlatra.droid.order.list.PayItemBean;
import com.lanlatra.droid.pay.bill.BillSelectActivity;
import com.lanlatra.droid.pay.invoice.add.InvoiceAddActivity;
import com.lanlatra.droid.pay.invoice.detail.InvoiceDetailActivity;

import java.util.ArrayList;

public class CompletedHolder extends BaseOrderHolder {
    private View fleetLayout;

    private TextView fleetNameView;
    private TextView totalAmountView;
    private GridLayout gridLayout;

    private TextView viewButton;
    private TextView invoiceButton;
    private TextView commentButton;
    private TextView deleteButton;
    private TextView viewBillButton;

    private String totalAmountFormat;

    public CompletedHolder(View itemView, Fragment fragment,
                           BaseRecyclerAdapter<OrderBean> adapter) {
        super(itemView, fragment, adapter);

        fleetLayout = itemView.findViewById(R.id.llOrderListItemName);

        fleetNameView = (TextView) itemView.findViewById(R.id.tvOrderListName);
        totalAmountView = (TextView) itemView.findViewById(R.id.tvOrderTotalAmount);
        gridLayout = (GridLayout) itemView.findViewById(R.id.gvOrderList);

        viewButton = (TextView) itemView.findViewById(R.id.tvOrderListButtonView);
        invoiceButton = (TextView) itemView.findViewById(R.id.tvOrderListButtonInvoice);
        commentButton = (TextView) itemView.findViewById(R.id.tvOrderListButtonComment);
        deleteButton = (TextView) itemView.findViewById(R.id.tvOrderListButtonDelete);
        viewBillButton = (TextView) itemView.findViewById(R.id.tvOrderListButtonViewBill);

        // Format with one placeholder, filled with the order amount when binding.
        totalAmountFormat = App.getInstance().getString(R.string.order_list_rmb);
    }

    @Override
    protected void bindItemView(final int position, final OrderBean bean) {
        // Both branches set visibility because recycled rows keep the previous order's state.
        if (bean.isFleetOrder()) {
            fleetLayout.setVisibility(View.VISIBLE);
            fleetNameView.setText(bean.getFleetName());
        } else {
            fleetLayout.setVisibility(View.GONE);
        }

        // This sets only the label. The click handler reads isInvoiced again when the user taps.
        if (bean.isInvoiced()) {
            invoiceButton.setText(R.string.order_list_button_invoice_view);
        } else {
            invoiceButton.setText(R.string.order_list_button_invoice);
        }

        // Once an order has a comment, the comment button is hidden and delete becomes available.
        // Before that, only the comment button shows. Comment detail can still be reached by
        // tapping the row.
        if (bean.isCommented()) {
            commentButton.setText(R.string.order_list_button_comment_detail);
            commentButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            commentButton.setVisibility(View.VISIBLE);
            commentButton.setText(R.string.order_list_button_comment_wait);
            deleteButton.setVisibility(View.GONE);
        }

        // The bill button appears only when isUpload is true.
        if (bean.isUpload()) {
            viewBillButton.setVisibility(View.VISIBLE);
        } else {
            viewBillButton.setVisibility(View.GONE);
        }

        totalAmountView.setText(String.format(totalAmountFormat, bean.getOrderAmount()));

        ArrayList<PayItemBean> list = bean.getPaidList();
        // A null or empty paid list hides the grid. A non-empty list gets a new adapter on each
        // bind.
        if (list == null || list.size() == 0) {
            gridLayout.setVisibility(View.GONE);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
            gridLayout.setAdapter(new OrderPayItemListAdapter(mActivity, list));
        }

        viewBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillSelectActivity.launch(mActivity, bean.getId());
            }
        });

        // Invoiced orders open the invoice detail screen, and the rest open the add-invoice
        // screen.
        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isInvoiced()) {
                    InvoiceDetailActivity.launch(mActivity, bean.getId());
                } else {
                    InvoiceAddActivity.launch(mActivity, bean.getId());
                }
            }
        });

        // This branches on the commented flag the same way the row click does.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isCommented()) {
                    OrderCommentDetailActivity.launch(mActivity, bean.getId());
                } else {
                    OrderCommentAddActivity.launch(mActivity, bean.getId());
                }
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.launch(mActivity, bean.getId());
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteOrderDialog(position, bean);
            }
        });

        // Tapping the row gives access to comment detail for commented orders, whose comment
        // button is hidden.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isCommented()) {
                    OrderCommentDetailActivity.launch(mActivity, bean.getId());
                } else {
                    OrderCommentAddActivity.launch(mActivity, bean.getId());
                }
            }
        });
    }

    @Override
    protected void updateStatusView(OrderBean bean) {
        // The status text follows the same commented flag that decides which buttons show in
        // bindItemView.
        if (bean.isCommented()) {
            statusView.setText(R.string.order_list_status_comment_already);
        } else {
            statusView.setText(R.string.order_list_status_comment_wait);
        }
    }

}
