/*
 * Wraps a list API result on top of BaseResponse's status fields, plus a total count. totalCount
 * is 0 when not filled, and getData may return null rather than an empty list, which
 * SplashPresenter's null check allows for.
 */
package com.lanlatra.droid.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口返回列表数据的响应结果，分页接口同时返回总条数
 *
 * @param <T> 列表项的类型
 */
public class ResponseList<T> extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -3350412769513725542L;

    /**
     * 列表数据（分页接口为当前页的数据）
     */
    private ArrayList<T> data;

    /**
     * 数据总条数
     */
    private int totalCount;

    public ArrayList<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
