/*
 * A single instance keeps the balance in mBalance, in memory only. requestBalanceInfo is its sole
 * writer, and it writes only on a successful response that carries data, then posts the event. A
 * failed or unsuccessful request leaves the old balance and posts nothing.
 */
package com.lanlatra.droid.app.appconfig;

import com.lanlatra.droid.app.eventbus.BalanceEvent;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.user.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户余额：requestBalanceInfo 向服务器取余额（u/user/account），取到后发 BalanceEvent。
 */
public class BalanceManager {

    private double mBalance;

    private BalanceManager() {
    }

    public static BalanceManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final BalanceManager INSTANCE = new BalanceManager();
    }

    /**
     * 最近一次取到的余额（元），没有取到过为 0
     */
    public double getBalance() {
        return mBalance;
    }

    /**
     * 刷新余额；未登录时没有余额可取，不请求。
     */
    public void requestBalanceInfo() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        ServiceFactory.getUserService().requestUserBalance().enqueue(
                new HttpCallback<ResponseData<BalanceBean>>() {
                    @Override
                    public void onResponse(ResponseData<BalanceBean> response) {
                        if (response != null && response.isRequestSuccess() && response.getData() != null) {
                            // Stored before the post, so a subscriber that calls getBalance reads
                            // the new amount.
                            mBalance = response.getData().getBalance();
                            EventBus.getDefault().post(BalanceEvent.create());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }
}
