/*
 * Callback contract: typed data on success, a Throwable on failure, plus recycle.
 */
package com.lanlatra.droid.app.http.callback;

/**
 * 回调适配接口
 */

interface IHttpCallback<T> {

    void onResponse(T data);

    void onFailure(Throwable t);

    void recycle();

}
