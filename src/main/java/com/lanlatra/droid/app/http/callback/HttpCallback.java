package com.lanlatra.droid.app.http.callback;

import com.lanlatra.droid.app.eventbus.MainEvent;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调的适配：子类只需实现 onResponse(T) 和 onFailure(Throwable)。
 * <p/>
 * The body is handed on as it is: null when the server answered without one (or with an HTTP
 * error). A BaseResponse saying the token expired or the user was deleted also posts the
 * MainEvent that MainActivity handles (log out, open login). A cancelled call reports nothing.
 */
public abstract class HttpCallback<T> implements Callback<T>, IHttpCallback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            recycle();
            return;
        }
        T body = response.body();
        if (body instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) body;
            if (baseResponse.isTokenTimeout()) {
                EventBus.getDefault().post(MainEvent.create(MainEvent.EVENT_TOKEN_TIMEOUT));
            } else if (baseResponse.isUserDeleted()) {
                EventBus.getDefault().post(MainEvent.create(MainEvent.EVENT_USER_DELETED));
            }
        }
        onResponse(body);
        recycle();
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onFailure(t);
        }
        recycle();
    }

    /**
     * Called once the outcome was delivered (or dropped for a cancelled call); nothing is held
     * here, a subclass may release what it keeps.
     */
    @Override
    public void recycle() {
    }
}
