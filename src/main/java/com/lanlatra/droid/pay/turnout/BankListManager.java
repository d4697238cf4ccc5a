/*
 * Fetches the bank list once and shows it in a bottom popup, reporting the tapped bank to a
 * listener. onCreate prefetches silently; showBankListPopup either shows the cached list or, if
 * none is cached, requests it with showPopup set so the popup opens (or a failure toast appears)
 * when the response arrives. The showPopup flag is carried into the callback so the silent
 * prefetch never toasts. mBankList is the shared cache; it is only ever set to a non-empty list.
 */
package com.lanlatra.droid.pay.turnout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.BankBean;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;

import retrofit2.Call;

public class BankListManager {

    private View mView;
    private BaseActivity mActivity;
    private OnItemClickListener mListener;

    /**
     * Holds the latest request so onDestroy can cancel it; each new request replaces it.
     */
    private Call<ResponseList<BankBean>> mCall;
    private ArrayList<BankBean> mBankList;

    public BankListManager(BaseActivity activity, View view) {
        this.mActivity = activity;
        this.mView = view;
    }

    public void onCreate() {
        requestBankList(false);
    }

    /**
     * Must be called by the owner when it is torn down; clearing mCall leaves nothing to cancel
     * twice.
     */
    public void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void requestBankList(final boolean showPopup) {
        mCall = ServiceFactory.getAppService().getBankList();
        mCall.enqueue(new HttpCallback<ResponseList<BankBean>>() {
            @Override
            public void onResponse(ResponseList<BankBean> response) {
                // The activity check stops the callback from toasting or inflating a popup for a
                // destroyed screen.
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    if (response == null) {
                        if (showPopup) {
                            ToastUtils.toastShort(R.string.turnout_bank_list_request_failure);
                        }
                    } else {
                        // An empty list is treated like a failure, which keeps mBankList either
                        // null or non-empty.
                        if (!response.isRequestSuccess() || response.getData() == null
                                || response.getData().size() <= 0) {
                            if (showPopup) {
                                ToastUtils.toastShort(R.string.turnout_bank_list_request_failure);
                            }
                        } else {
                            mBankList = response.getData();
                            if (showPopup) {
                                showBankListPopupInternal();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    if (showPopup) {
                        ToastUtils.toastShort(R.string.turnout_bank_list_request_failure);
                    }
                }
            }
        });
    }

    /**
     * The empty check keeps showBankListPopup from starting yet another request from inside a
     * request callback.
     */
    private void showBankListPopupInternal() {
        if (mBankList == null || mBankList.size() == 0) {
            return;
        }
        showBankListPopup();
    }

    /**
     * Entry point for callers; with nothing cached it only starts a request and returns, so the
     * popup appears asynchronously.
     */
    public void showBankListPopup() {
        if (mBankList == null || mBankList.size() == 0) {
            requestBankList(true);
        } else {
            View popupView = mActivity.getLayoutInflater().inflate(R.layout.popup_bank_list, null);
            final BottomPopupWindow window = new BottomPopupWindow(mActivity, popupView);
            // For example, a 1920-pixel-tall screen gives a 960-pixel popup.
            window.setHeight(DeviceUtils.getScreenHeight(App.getInstance().getContext()) / 2);

            ListView listView = (ListView) popupView.findViewById(R.id.lvBankListPopup);
            Adapter adapter = new Adapter();
            adapter.resetDataList(mBankList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    window.dismiss();
                    if (mListener != null) {
                        // An out-of-range position or a cleared list reports null, so the listener
                        // must handle a null bank.
                        if (mBankList == null || position < 0 || position > mBankList.size() - 1) {
                            mListener.onItemClickListener(null);
                        } else {
                            mListener.onItemClickListener(mBankList.get(position));
                        }
                    }
                }
            });
            window.show(mView);
        }
    }

    public void setOnItemClickList(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private class Adapter extends BaseAbstractAdapter<BankBean> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_popup_bank_list;
        }

        @Override
        protected void inflate(View convertView, BankBean bankBean, int position) {
            TextView textView = (TextView) convertView.findViewById(R.id.tvBankListPopup);
            textView.setText(bankBean.getBankName());
        }

    }

    /**
     * Receives the tapped bank, or null when the position could not be matched to the cached list.
     */
    public interface OnItemClickListener {
        void onItemClickListener(BankBean bankBean);
    }

}
