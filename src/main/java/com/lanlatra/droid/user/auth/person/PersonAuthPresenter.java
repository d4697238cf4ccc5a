/*
 * Submits the personal identity verification details collected in a PersonModule.
 * commitUserAuthInfo validates the module first. It then sends the two image paths, name, card
 * number, address, time and phone together with the current login uid. On success it notifies the
 * screen and asks BalanceManager to refresh the balance info.
 */
package com.lanlatra.droid.user.auth.person;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.auth.PersonModule;

import retrofit2.Call;

public class PersonAuthPresenter extends BasePresenter<IPersonAuthUI> {

    public void commitUserAuthInfo(PersonModule module) {
        // When checkInput returns false, nothing is sent and no callback fires; this method gives
        // no feedback of its own for invalid input.
        boolean checkResult = module.checkInput();
        if (checkResult) {
            String frontImagePath = module.getFrontImagePath();
            String backImagePath = module.getBackImagePath();
            String name = module.getName();
            String cardNo = module.getIDCardNo();
            String address = module.getAddress();
            String time = module.getTime();
            String phone = module.getPhone();
            String uid = UserManager.getInstance().getLoginUid();
            Call<BaseResponse> call = ServiceFactory.getUserService().commitUserAuthInfo(uid, frontImagePath,
                    backImagePath, name, cardNo, address, time, phone);
            addCallToCache(call);
            call.enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse body) {
                    if (!isUIDestroyed()) {
                        // A null body gets the generic failure text, while a rejected request
                        // shows the server's own message. Unlike the info presenter, no wait
                        // dialog is shown or hidden here.
                        if (body == null) {
                            ToastUtils.toastShort(R.string.auth_commit_failure);
                        } else if (!body.isRequestSuccess()) {
                            ToastUtils.toastShort(body.getMessage());
                        } else {
                            // The balance is refreshed only after a successful submission, right
                            // after the screen is told.
                            getUI().onCommitSuccess();
                            BalanceManager.getInstance().requestBalanceInfo();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isUIDestroyed()) {
                        ToastUtils.toastShort(R.string.auth_commit_failure);
                    }
                }
            });
        }
    }
}
