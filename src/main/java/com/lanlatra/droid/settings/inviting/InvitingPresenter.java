/*
 * Fetches invite share content from the app service and hands it to ShareUtils for the platform
 * the user picked. The platform int is captured by the callback and read only after the response
 * arrives. A wait dialog spans the request, and both callbacks return early if the UI is gone.
 */
package com.lanlatra.droid.settings.inviting;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.truckmaster.customer.sharesdk.ShareUtils;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.ShareBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class InvitingPresenter extends BasePresenter<IInvitingUI> {

    /**
     * Platform codes 1 to 3, chosen by InvitingActivity; any other value still fetches data but
     * shares nothing.
     */
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_WECHAT_FRIENDS = 3;

    public void requestShareInfo(final int platform) {

        getUI().showWaitDialog(null);
        Call<ResponseData<ShareBean>> call = ServiceFactory.getAppService().requestInvitingFriendsShareInfo();
        // The call goes to addCallToCache before it is enqueued, so it is registered with the base
        // presenter before any callback can run.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<ShareBean>>() {
            @Override
            public void onResponse(ResponseData<ShareBean> response) {
                if (isUIDestroyed()) {
                    return;
                }

                getActivity().hideWaitDialog();
                // A null response, an unsuccessful flag or null data all give the same failure
                // toast; only a full ShareBean reaches the share branch. For example, platform 2
                // with valid data calls shareWithWechatLink with title, content, picture URL and
                // link.
                if (response == null || !response.isRequestSuccess() || response.getData() == null) {
                    ToastUtils.toastShort(R.string.share_info_request_failure);

                } else {
                    ShareBean bean = response.getData();
                    if (platform == PLATFORM_QQ) {
                        ShareUtils.shareWithQQLink(bean.getTitle(), bean.getContent(), bean.getPicUrl(), bean.getUrl(), null);
                    } else if (platform == PLATFORM_WECHAT) {
                        ShareUtils.shareWithWechatLink(bean.getTitle(), bean.getContent(), bean.getPicUrl(), bean.getUrl(), null);
                    } else if (platform == PLATFORM_WECHAT_FRIENDS) {
                        ShareUtils.shareWithWechatMomentsLink(bean.getTitle(), bean.getContent(), bean.getPicUrl(), bean.getUrl(), null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (isUIDestroyed()) {
                    return;
                }

                getActivity().hideWaitDialog();
                ToastUtils.toastShort(R.string.share_info_request_failure);
            }
        });
    }
}
