/*
 * Loads message pages and deletes single messages over HTTP for an IMessageUI. Each call is
 * registered with addCallToCache before it is enqueued. Every callback first checks isUIDestroyed
 * and drops results that arrive after the screen is gone. Loaded pages replace the adapter's data
 * for the first page and are appended otherwise. While the UI is alive, every load outcome ends in
 * onRefreshCompleted so the UI can reset its refresh and footer state.
 */
package com.lanlatra.droid.message;

import com.dorvivia.library.app.mvp.list.BaseListPresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class MessagePresenter extends BaseListPresenter<IMessageUI> {

    @Override
    protected void requestList(final int page, int pageSize) {
        if (!isUIDestroyed()) {
            Call<ResponseList<MessageBean>> call = ServiceFactory.getMainService().getMessageList(page, pageSize);
            addCallToCache(call);
            call.enqueue(new HttpCallback<ResponseList<MessageBean>>() {
                @Override
                public void onResponse(ResponseList<MessageBean> body) {
                    if (!isUIDestroyed()) {
                        boolean isSuccess = false;
                        // Starts from the current flag, so a failed or unsuccessful response
                        // leaves the no-more-data state as it was.
                        boolean isNoMoreData = mNoMoreData;
                        if (body != null && body.isRequestSuccess()) {
                            isSuccess = true;
                            ArrayList<MessageBean> list = body.getData();
                            // A null list skips the adapter update, but the response still counts
                            // as a success.
                            if (list != null && getUI().getAdapter() != null) {
                                if (page == PAGE_FIRST) {
                                    getUI().getAdapter().resetDataList(list);
                                } else {
                                    getUI().getAdapter().appendList(list);
                                }
                            }
                            // 判断是否还有更多的数据
                            isNoMoreData = isNoMoreData(list, body.getTotalCount());
                        }
                        onRefreshCompleted(page, isSuccess, isNoMoreData);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isUIDestroyed()) {
                        // 消息加载失败
                        onRefreshCompleted(page, false, mNoMoreData);
                    }
                }
            });
        }
    }

    public void deleteMessage(final int position, MessageBean message) {
        // The wait dialog is hidden in both callbacks, but only while the UI is still alive.
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getMainService().deleteMessage(message.getId());
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body != null && body.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.message_delete_success);
                        if (getUI().getAdapter() != null) {
                            // Removes the row at the position captured when the swipe menu was
                            // tapped.
                            getUI().getAdapter().removeItemAt(position);
                            if (getUI().getAdapter().getCount() == 0) {
                                // Once the last loaded row is deleted, the list is requested again
                                // so the screen can show any remaining messages instead of staying
                                // empty.
                                requestList();
                            }
                        }
                    } else {
                        ToastUtils.toastShort(R.string.message_delete_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.message_delete_failure);
                }
            }
        });
    }
}
