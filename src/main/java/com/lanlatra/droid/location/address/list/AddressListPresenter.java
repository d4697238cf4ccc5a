/*
 * Loads pages of the address list from the main service and shows them in the list UI's adapter.
 * The base list presenter calls requestList with a page and size. This class issues an
 * asynchronous Retrofit call for that page. When it answers, page 1 replaces the adapter contents
 * and later pages are appended. Both the success path and the failure path end in
 * onRefreshCompleted with a success flag and a no-more-data flag.
 */
package com.lanlatra.droid.location.address.list;

import com.dorvivia.library.app.mvp.list.BaseListPresenter;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class AddressListPresenter extends BaseListPresenter<IAddressListUI> {
    @Override
    protected void requestList(final int page, int pageSize) {
        // Nothing is requested once the UI is gone, since the callback would have no adapter to
        // fill.
        if (isUIDestroyed()) {
            return;
        }
        Call<ResponseList<AddressBean>> call = ServiceFactory.getMainService().requestAddressList(page, pageSize);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<AddressBean>>() {
            @Override
            public void onResponse(ResponseList<AddressBean> responseBody) {
                // The response can arrive after the screen has been destroyed, so all UI work is
                // skipped then.
                if (isUIDestroyed()) {
                    return;
                }
                boolean isRequestSuccess = false;
                // This starts from the current end-of-list flag, so an unsuccessful response
                // leaves that state as it was.
                boolean isNoMoreData = mNoMoreData;
                if (responseBody != null && responseBody.isRequestSuccess()) {
                    isRequestSuccess = true;
                    ArrayList<AddressBean> list = responseBody.getData();
                    // A null list or a missing adapter skips the update, but the request still
                    // counts as successful.
                    if (list != null && getUI().getAdapter() != null) {
                        // Page 1 replaces the rows so a refresh does not duplicate them; for
                        // example, page 2 adds its rows after the page 1 rows.
                        if (page == 1) {
                            getUI().getAdapter().resetDataList(list);
                        } else {
                            getUI().getAdapter().appendList(list);
                        }
                    }
                    isNoMoreData = isNoMoreData(list, responseBody.getTotalCount());
                }
                onRefreshCompleted(page, isRequestSuccess, isNoMoreData);
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                // A failure reports an unsuccessful load and keeps the previous no-more-data flag.
                boolean isRequestSuccess = false;
                boolean isNoMoreData = mNoMoreData;
                onRefreshCompleted(page, isRequestSuccess, isNoMoreData);
            }
        });
    }
}
