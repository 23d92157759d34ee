/*
 * Adapts the QQ login SDK (Tencent) to BaseThirdOauthApi as the KOU_KOU type. The constructor
 * creates the Tencent instance from the qq_app_id meta-data. reqOauth clears cached login state,
 * sets isActiveOauth and attaches a fresh QQFragment that carries the caller's callback.
 * QQFragment looks this object up through ThirdOauthManager, reads mTencent and isActiveOauth, and
 * starts the actual login in its onStart, so the flag is the handoff between the two classes.
 */
package com.platform.account.third.koukou;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.tauth.Tencent;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.api.utils.Utils;
import com.platform.account.third.koukou.fragment.QQFragment;

/**
 * QQ三方登录
 */
public class KouKouThirdOauth extends BaseThirdOauthApi {
    private static final String KOUKOU_AD = "qq_app_id";

    /**
     * Public because QQFragment reads it to run the login.
     */
    public Tencent mTencent;
    /**
     * Set by reqOauth and cleared by QQFragment.onStart just before it logs in, so a later onStart
     * of the same fragment starts no second login.
     */
    public boolean isActiveOauth = false;

    public KouKouThirdOauth(Context context) {
        super(context);
        // Set globally on the Tencent class before the instance is created.
        Tencent.setIsPermissionGranted(true);
        mTencent = Tencent.createInstance(Utils.getMetaDataByKey(context, KOUKOU_AD), context
                instanceof Activity
                ? context
                .getApplicationContext() : context);
    }

    /**
     * Clears the cached target, QQ and TIM app info, then ends any current session when mTencent
     * exists, so a new reqOauth does not reuse a previous login.
     */
    private void logout(FragmentActivity activity) {
        Tencent.resetTargetAppInfoCache();
        Tencent.resetQQAppInfoCache();
        Tencent.resetTimAppInfoCache();

        if (mTencent != null) {
            mTencent.logout(activity);
        } else {
            LogUtils.e("qq auth failed: mTencent is null");
        }
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.KOU_KOU;
    }

    @Override
    public void reqOauth(final FragmentActivity activity, final Callback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        logout(activity);
        // Set before the fragment is committed, because the fragment checks it in onStart.
        isActiveOauth = true;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment catchFragment = fragmentManager.findFragmentByTag(QQFragment.TAG);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment left from an earlier request is removed in the same transaction, so only one
        // QQFragment with this tag stays attached.
        if (catchFragment != null) {
            fragmentTransaction.remove(catchFragment);
        }
        QQFragment qqFragment = new QQFragment();
        qqFragment.setThirdLoginCallback(callback);
        // commitAllowingStateLoss allows the commit after the activity state is saved, at the cost
        // that the transaction may be lost if that state is restored.
        fragmentTransaction.add(qqFragment, QQFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void release() {
    }

    /**
     * Points an already attached QQFragment at a new callback without starting a new login;
     * nothing happens if no fragment has the tag.
     */
    @Override
    public void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> thirdOauthCb) {
        super.resetCallback(activity, thirdOauthCb);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment catchFragment = fragmentManager.findFragmentByTag(QQFragment.TAG);
        if (catchFragment != null) {
            ((QQFragment)catchFragment).setThirdLoginCallback(thirdOauthCb);
        }
    }
}
