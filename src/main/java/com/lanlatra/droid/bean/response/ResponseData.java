/*
 * Wraps one API result of type T on top of BaseResponse's status fields; serializing it fails if
 * the held data is not itself serializable.
 */
package com.lanlatra.droid.bean.response;

import java.io.Serializable;

/**
 * 接口返回单个数据对象的响应结果
 *
 * @param <T> data 字段的类型
 */
public class ResponseData<T> extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 6120488573043866541L;

    /**
     * 返回的数据，请求失败时可能为 null
     */
    private T data;

    public T getData() {
        return data;
    }
}
