/*
 * Checks the person and company form modules, then sends their values and the logged-in uid to the
 * user service in a single request. If either check fails, nothing is sent. The call is added to
 * the presenter's cache before it is enqueued, and both callbacks do nothing once the UI is
 * destroyed. A successful response notifies the UI and then asks BalanceManager to refresh balance
 * info. A null response and a transport failure show the same failure toast, while a rejected
 * response shows the server's own message.
 */
package com.lanlatra.droid.user.auth.company;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.auth.CompanyModule;
import com.lanlatra.droid.user.auth.PersonModule;

import retrofit2.Call;

public class CompanyAuthPresenter extends BasePresenter<ICompanyAuthUI> {

    /**
     * The person check runs first. If it returns false, the company check is skipped entirely, so
     * company input is only checked once the person input passes.
     */
    public void commitAuthInfo(PersonModule personModule, CompanyModule companyModule) {
        final boolean checkPersonResult = personModule.checkInput();
        if (!checkPersonResult) {
            return;
        }

        final boolean checkCompanyResult = companyModule.checkInput();
        if (!checkCompanyResult) {
            return;
        }

        //Person
        String frontImagePath = personModule.getFrontImagePath();
        String backImagePath = personModule.getBackImagePath();
        String name = personModule.getName();
        String cardNo = personModule.getIDCardNo();
        String address = personModule.getAddress();
        String time = personModule.getTime();
        String phone = personModule.getPhone();
        // The uid is read from UserManager at submit time, not from either module.
        String uid = UserManager.getInstance().getLoginUid();
        //Company
        String companyLicenseImage = companyModule.getImagePath();
        String companyCode = companyModule.getLicenseCode();
        String companyName = companyModule.getName();
        String companyPerson = companyModule.getLegalPerson();
        String companyTime = companyModule.getTime();
        String companyAddress = companyModule.getAddress();

        // Every argument is a String, so the order must match the service method's parameters
        // exactly: uid, then seven person values, then six company values. Swapping two of them
        // would still compile.
        Call<BaseResponse> call = ServiceFactory.getUserService().commitCompanyAuthInfo(
                uid,
                frontImagePath, backImagePath, name, cardNo, address, time, phone,
                companyLicenseImage, companyCode, companyName, companyPerson, companyTime, companyAddress
        );
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // Once the UI is destroyed, no toast is shown and getUI is not touched.
                if (!isUIDestroyed()) {
                    if (null == response) {
                        ToastUtils.toastShort(R.string.auth_commit_failure);
                    } else {
                        // A non-null response that reports failure shows the server's message
                        // instead of the generic failure string.
                        if (!response.isRequestSuccess()) {
                            ToastUtils.toastShort(response.getMessage());
                        } else {
                            // The UI is told about success before the balance refresh is
                            // requested.
                            getUI().onCommitSuccess();
                            BalanceManager.getInstance().requestBalanceInfo();
                        }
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
