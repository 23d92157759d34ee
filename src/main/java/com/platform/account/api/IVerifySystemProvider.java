/*
 * Declares an ARouter service that verifies the login state for an activity, taking the request
 * fields as a JSONObject and reporting through a VerifyResultCallback.
 */
package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.verify.VerifyHelper.VerifyResultCallback;

import org.json.JSONObject;

/**
 *描述:系统验证服务提供
 */
public interface IVerifySystemProvider<V> extends IProvider {
    interface VerifyCallback<T> {
    }

    /**
     * 系统验证登录态
     */
    void startVerify(final FragmentActivity context, JSONObject jsObject, final VerifyResultCallback callback);
}
