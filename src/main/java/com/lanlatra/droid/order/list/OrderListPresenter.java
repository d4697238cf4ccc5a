/*
 * Loads one page of orders for the tab the UI reports and writes it into the UI's adapter. The tab
 * index is mapped to an order status, and the call is cached with the base presenter and run
 * asynchronously. The HttpCallback then resets or appends the rows and reports completion with a
 * success flag and whether more pages remain.
 */
package com.lanlatra.droid.order.list;

import com.dorvivia.library.app.mvp.recycler.BaseRecyclerPresenter;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class OrderListPresenter extends BaseRecyclerPresenter<IOrderListUI> {

    @Override
    protected void requestList(final int page, int pageSize) {
        if (isUIDestroyed()) {
            return;
        }
        // Same index-to-status mapping as the fragment's adapter choice: any unknown index
        // requests cancelled orders.
        int status;
        int index = getUI().getIndex();
        if (index == OrderListActivity.INDEX_SERVICING) {
            status = OrderBean.TYPE_SERVICING;
        } else if (index == OrderListActivity.INDEX_COMPLETED) {
            status = OrderBean.TYPE_COMPLETED;
        } else {
            status = OrderBean.TYPE_CANCEL;
        }
        Call<ResponseList<OrderBean>> call = ServiceFactory.getMainService().requestOrderList(status, page, pageSize);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<OrderBean>>() {
            @Override
            public void onResponse(ResponseList<OrderBean> bean) {
                // The response can arrive after the UI is gone, so the check is repeated here and
                // in onFailure.
                if (isUIDestroyed()) {
                    return;
                }
                // Starts from the current no-more-data flag, so a failed response leaves it
                // unchanged.
                boolean isNoMoreData = mNoMoreData;
                boolean isRequestSuccess = false;
                if (bean != null && bean.isRequestSuccess()) {
                    isRequestSuccess = true;
                    ArrayList<OrderBean> list = bean.getData();
                    if (list != null && getUI().getAdapter() != null) {
                        // Page 1 replaces the rows, for example after a pull-down refresh; later
                        // pages are appended.
                        if (page == 1) {
                            getUI().getAdapter().resetDataList(list);
                        } else {
                            getUI().getAdapter().appendList(list);
                        }
                    }
                    // Computed even when the list is null, from the list and the server's total
                    // count.
                    isNoMoreData = isNoMoreData(list, bean.getTotalCount());
                }
                onRefreshCompleted(page, isRequestSuccess, isNoMoreData);
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                onRefreshCompleted(page, false, mNoMoreData);
            }
        });
    }
}
