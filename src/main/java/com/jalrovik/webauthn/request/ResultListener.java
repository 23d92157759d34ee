package com.jalrovik.webauthn.request;

/**
 * 结果监听
 *
 * @param <T> 返回参数泛型
 */
public interface ResultListener<T> {

    /**
     * 操作成功
     *
     * @param result 返回结果
     */
    void onResult(T result);

    /**
     * 操作失败
     *
     * @param errCode    错误码
     * @param errMessage 错误信息
     */
    void onError(int errCode, String errMessage);
}
