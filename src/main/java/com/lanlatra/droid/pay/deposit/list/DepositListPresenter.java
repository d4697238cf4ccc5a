/*
 * Loads one page of deposit records with a Retrofit call and hands the result to the UI's adapter:
 * page 1 replaces the rows, later pages append. Success and failure both end in onRefreshCompleted
 * with the page, a success flag and the no-more-data flag, which the base presenter uses to finish
 * the refresh.
 */
package com.lanlatra.droid.pay.deposit.list;

import com.dorvivia.library.app.mvp.list.BaseListPresenter;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.DepositListItemBean;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class DepositListPresenter extends BaseListPresenter<IDepositListUI> {
    @Override
    protected void requestList(final int page, int pageSize) {
        if (isUIDestroyed()) {
            return;
        }
        Call<ResponseList<DepositListItemBean>> call = ServiceFactory.getMainService().requestDepositList(page, pageSize);
        // The call is handed to the base presenter's cache before it is enqueued, so the cache
        // already holds it when the callback runs.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<DepositListItemBean>>() {
            @Override
            public void onResponse(ResponseList<DepositListItemBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                // Starts from the current flag, so a failed request or an unsuccessful body leaves
                // the no-more-data state unchanged.
                boolean noMoreData = mNoMoreData;
                boolean requestSuccess = false;
                if (body != null && body.isRequestSuccess()) {
                    requestSuccess = true;
                    ArrayList<DepositListItemBean> list = body.getData();
                    if (list != null && getUI().getAdapter() != null) {
                        // Page 1 comes from a first load or pull-down refresh, so it replaces the
                        // adapter's rows; any higher page is appended.
                        if (page == 1) {
                            getUI().getAdapter().resetDataList(list);
                        } else {
                            getUI().getAdapter().appendList(list);
                        }
                    }
                    // Recomputed for every successful body, even when the list is null or the
                    // adapter missing, from the list and the server's total count.
                    noMoreData = isNoMoreData(list, body.getTotalCount());
                }
                onRefreshCompleted(page, requestSuccess, noMoreData);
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
