/*
 * Typed result callback: parsed data or an error, each tagged with the caller's request type.
 */
package com.cx.discountbuy.manager;

/**
 * 网络请求结果回调
 */
public interface ReturnDatasListener<T> {

    void returnDatas(T datas, int requestType);

    void onNetError(int requestType, int statusCode, String errorMsg);
}
