/*
 * Loads the flow list page by page into the UI's adapter. Whenever page 1 is requested, it also
 * fetches the account totals for the header. Both requests are registered with addCallToCache and
 * enqueued asynchronously. Each callback checks isUIDestroyed before it touches the UI.
 */
package com.lanlatra.droid.pay.flow.list;

import com.dorvivia.library.app.mvp.list.BaseListPresenter;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.AccountMoneyBean;
import com.lanlatra.droid.bean.FlowBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class FlowListPresenter extends BaseListPresenter<IFlowListUI> {

    @Override
    protected void requestList(final int page, int pageSize) {
        // The account request runs in parallel with the list request, and its result is not
        // awaited before the list request starts.
        if (page == 1) {
            requestAccountMoneyInfo();// 一切从第一页开始，都先拿到账户信息
        }
        if (!isUIDestroyed()) {
            Call<ResponseList<FlowBean>> call = ServiceFactory.getUserService().requestFlowList(page, pageSize);
            addCallToCache(call);
            HttpCallback<ResponseList<FlowBean>> httpCallback = new HttpCallback<ResponseList<FlowBean>>() {
                @Override
                public void onResponse(ResponseList<FlowBean> body) {
                    if (isUIDestroyed()) {
                        return;
                    }
                    boolean requestIsSuccess = false;
                    // The flag defaults to the current paging state, so an unsuccessful response
                    // leaves the paging state as it was.
                    boolean noMoreData = mNoMoreData;
                    if (body != null && body.isRequestSuccess()) {
                        requestIsSuccess = true;
                        ArrayList<FlowBean> beans = body.getData();
                        if (beans != null) {
                            if (getUI().getAdapter() != null) {
                                // Page 1 replaces the adapter's data and later pages append to it.
                                // Rows are only loaded when the UI has an adapter.
                                if (page == 1) {
                                    getUI().getAdapter().resetDataList(beans);
                                } else {
                                    getUI().getAdapter().appendList(beans);
                                }
                            }
                        }
                        // This is evaluated even when beans is null, using the server's total
                        // count.
                        noMoreData = isNoMoreData(beans, body.getTotalCount());
                    }
                    // Completion is reported for every response that reaches this point, whether
                    // or not the request succeeded.
                    onRefreshCompleted(page, requestIsSuccess, noMoreData);
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isUIDestroyed()) {

                    } else {
                        // A network failure ends the refresh as unsuccessful and keeps the
                        // previous paging state.
                        onRefreshCompleted(page, false, mNoMoreData);
                    }
                }
            };
            call.enqueue(httpCallback);
        }
    }

    public void requestAccountMoneyInfo() {
        Call<ResponseData<AccountMoneyBean>> call = ServiceFactory.getUserService().requestAccountMoneyInfo();
        addCallToCache(call);
        HttpCallback<ResponseData<AccountMoneyBean>> httpCallback = new HttpCallback<ResponseData<AccountMoneyBean>>() {
            @Override
            public void onResponse(ResponseData<AccountMoneyBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                // The header is updated only when the body, its data and its success flag are all
                // present. Otherwise the header keeps its earlier values.
                if (body != null && body.getData() != null && body.isRequestSuccess()) {
                    AccountMoneyBean money = body.getData();
                    getUI().updateHeaderInfo(money.getTotal(), money.getBalance(), money.getDeposit());
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A failed account request does not change the UI.
                if (isUIDestroyed()) {

                }
            }
        };
        call.enqueue(httpCallback);
    }
}
