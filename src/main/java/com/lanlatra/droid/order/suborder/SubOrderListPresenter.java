/*
 * Loads one page of sub-orders for the order id given by the UI. Page 1 replaces the adapter's
 * data and later pages are appended. Each response or failure ends with onRefreshCompleted, which
 * gets the page, a success flag and a no-more-data flag. The base presenter supplies the page
 * numbers, mNoMoreData, and the pull-up and pull-down entry points that lead here.
 */
package com.lanlatra.droid.order.suborder;

import com.dorvivia.library.app.mvp.list.BaseListPresenter;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.order.list.OrderBean;

import java.util.ArrayList;

import retrofit2.Call;

public class SubOrderListPresenter extends BaseListPresenter<ISubOrderListUI> {

    @Override
    protected void requestList(final int page, final int pageSize) {
        // The order id is read from the UI when the request is built. The UI must therefore be
        // attached when a page is requested.
        Call<ResponseList<OrderBean>> call = ServiceFactory.getMainService().requestSubOrderList(getUI().getOrderId(), page, pageSize);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<OrderBean>>() {
            @Override
            public void onResponse(ResponseList<OrderBean> body) {
                // Responses that arrive after the screen is gone are dropped, so the adapter and
                // views are not touched.
                if (!isUIDestroyed()) {
                    boolean isSuccess = false;
                    // Starts from the previous flag, so a failed or empty-bodied response leaves
                    // the no-more-data state unchanged.
                    boolean isNoMoreData = mNoMoreData;
                    if (body != null && body.isRequestSuccess()) {
                        isSuccess = true;
                        ArrayList<OrderBean> list = body.getData();
                        if (list != null && getUI().getAdapter() != null){
                            // Page 1 replaces the rows, which is how pull-down refresh clears old
                            // data. Any other page, for example page 2, adds to the end.
                            if (page == 1) {
                                getUI().getAdapter().resetDataList(list);
                            } else {
                                getUI().getAdapter().appendList(list);
                            }
                        }
                        //判断是否超过分页数量
                        isNoMoreData = isNoMoreData(list, body.getTotalCount());
                    }
                    // This is called on every live response, successful or not, so the refresh
                    // spinner and footer are always reset.
                    onRefreshCompleted(page, isSuccess, isNoMoreData);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure reports no success and keeps the previous no-more-data flag.
                if (!isUIDestroyed()) {
                    onRefreshCompleted(page, false, mNoMoreData);
                }
            }
        });
    }
}
