/*
 * Decides whether a call from outside the app needs an overseas merchant authorisation and, if it
 * does, asks a routed provider for it and passes the answer on. The constructor looks the provider
 * up through the router. isNeedBusinessAuth requires an outside call, a provider that was found
 * and an overseas-op check on the context. obtainBusinessAuthorisedResult observes the provider's
 * LiveData and hands each final status to the stored handler.
 */
package com.platform.account.sign.refresh.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;

/**
 * 出海op商户授权策略类
 *
 */
public class OPBusinessAuthoriseStrategy {
    private static final String TAG = "OverseaOPThirdAuthStrategy";
    private IDiffOverseaOpProvider mIDiffOverseaOpProvider;
    /**
     * Last outcome seen by the observer; it stays false until a success status arrives.
     */
    private boolean businessAuthResult = false;
    private boolean mFromOutApp = false;
    private OPAuthoriseResultHandler mHandler;

    public OPBusinessAuthoriseStrategy(boolean fromOutApp) {
        this.mFromOutApp = fromOutApp;
        try {
            // If the router lookup throws, the exception is only logged and the provider stays
            // null, so isNeedBusinessAuth returns false.
            mIDiffOverseaOpProvider = (IDiffOverseaOpProvider) ArouterRouter.getInstance()
                .build("/diff_account_oversea/oversea_op")
                .navigation();
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "no support op");
        }
    }

    /**
     * 是否需要商户授权
     */
    public boolean isNeedBusinessAuth(Context context) {
        return mFromOutApp && mIDiffOverseaOpProvider != null
            && AppInfoUtil.isOverseaOp(context);
    }


    public void obtainBusinessAuthorisedResult(FragmentActivity activity,String pkName,
        OPAuthoriseResultHandler handler) {
        mHandler = handler;
        // The provider is used here without a null check, so this relies on isNeedBusinessAuth
        // having returned true first.
        LiveData<Resource<Boolean>> dataObservable = mIDiffOverseaOpProvider
            .obtainBusinessAuthorisedResult(activity,pkName);
        // Delivery is tied to the activity's lifecycle, and a status that is neither error nor
        // success changes neither the result nor the handler.
        dataObservable.observe(activity, resource -> {
            if (Resource.isError(resource.status)) {
                businessAuthResult = false;
                mHandler.onResult(false);
                // 商户授权失败
            } else if (Resource.isSuccessed(resource.status)) {
                businessAuthResult = true;
                mHandler.onResult(true);
                // 商户授权成功
            }
        });
    }

    /**
     * 授权处理回调
     *
     */
    public interface OPAuthoriseResultHandler {

        /**
         * @param result 授权结果
         */
        void onResult(boolean result);
    }
}
