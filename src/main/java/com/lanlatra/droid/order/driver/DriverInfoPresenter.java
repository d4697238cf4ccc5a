/*
 * Fetches the driver details and the share content for the driver screen and reports the results
 * back through the UI. Each request shows the wait dialog, registers its Retrofit call with
 * addCallToCache and enqueues it. Both callbacks return without touching the UI once isUIDestroyed
 * reports true. Otherwise they hide the dialog and either deliver the result or show a failure
 * toast.
 */
package com.lanlatra.droid.order.driver;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.truckmaster.customer.sharesdk.ShareUtils;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.DriverDetailBean;
import com.lanlatra.droid.bean.ShareBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class DriverInfoPresenter extends BasePresenter<IDriverInfoUI> {
    /**
     * The share response handler compares against these values. Any other code shares nothing and
     * shows no toast.
     */
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_WECHAT_FRIENDS = 3;

    /**
     * Any response with a non-null body and non-null data reaches setDataToUI. A null body, null
     * data or a transport failure all end in the same failure toast.
     */
    public void requestData(String id) {
        getUI().showWaitDialog(null);
        Call<ResponseData<DriverDetailBean>> call = ServiceFactory.getMainService().requestDriverDetail(id);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<DriverDetailBean>>() {
            @Override
            public void onResponse(ResponseData<DriverDetailBean> body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body != null && body.getData() != null) {
                        getUI().setDataToUI(body.getData());
                    } else {
                        ToastUtils.toastShort(R.string.driver_info_request_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.driver_info_request_failure);
                }
            }
        });
    }

    /**
     * platform is only carried into the callback; the server request depends on driverId alone,
     * and the reply must also pass isRequestSuccess. Example: platform 2 with a valid reply shares
     * the title, content, picture URL and link through shareWithWechatLink.
     */
    public void requestShareInfo(final int platform, String driverId) {
        getUI().showWaitDialog(null);
        Call<ResponseData<ShareBean>> call = ServiceFactory.getAppService().requestShareInfo(driverId);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<ShareBean>>() {
            @Override
            public void onResponse(ResponseData<ShareBean> body) {
                if (!isUIDestroyed()) {
                    getActivity().hideWaitDialog();
                    if (body != null && body.isRequestSuccess() && body.getData() != null) {
                        ShareBean share = body.getData();
                        if(platform == PLATFORM_QQ){
                            ShareUtils.shareWithQQLink(share.getTitle(), share.getContent(), share.getPicUrl(),
                                    share.getUrl(), null);
                        }else if(platform == PLATFORM_WECHAT){
                            ShareUtils.shareWithWechatLink(share.getTitle(), share.getContent(), share.getPicUrl(),
                                    share.getUrl(), null);
                        }else if(platform == PLATFORM_WECHAT_FRIENDS){
                            ShareUtils.shareWithWechatMomentsLink(share.getTitle(), share.getContent(), share.getPicUrl(),
                                    share.getUrl(), null);
                        }
                    } else {
                        ToastUtils.toastShort(R.string.share_info_request_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getActivity().hideWaitDialog();
                    ToastUtils.toastShort(R.string.share_info_request_failure);
                }
            }
        });
    }
}
