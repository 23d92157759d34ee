/*
 * Builds the parcelable request entities sent to the find-phone side, and turns replies delivered
 * as Handler messages into calls on an ILogoutRequest. noticeCloseFp, noticeCloseFpNew and
 * queryNeedPd each wrap a type string and a Bundle in one of two UCLogoutTransferEntity classes.
 * The class is chosen by comparing a package name with UCXor8Util.getUCPackageName().
 * handleMessage reads either class back from the reply and copies its type and bundle into a
 * ParseLogoutEntity. dispatch then routes that entity by type to needVerifyId, success or fail.
 */
package com.platform.account.external.business.findphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class FpAdapter implements Handler.Callback {
    private static final String TAG = "FpAdapter";
    /**
     * Receives every result; the constructor stores a FindPhoneServiceConnect here, so that class
     * must implement ILogoutRequest.
     */
    private final ILogoutRequest mConnect;
    private final Context mContext;

    FpAdapter(Context context, FindPhoneServiceConnect connect) {
        this.mContext = context;
        this.mConnect = connect;
    }

    /**
     * A type matching neither branch triggers no callback at all.
     */
    private void dispatch(ParseLogoutEntity entity) {
        Bundle bundle = entity.bundle;
        if ("TYPE_REQUEST_IS_NEED_VERIFY_PWD".equals(entity.type)) {
            // Defaults to true, so a reply without this key still asks for verification.
            boolean isNeed = bundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD", true);
            AccountLogUtil.w(TAG, "FP is need verify pd " + isNeed);
            mConnect.needVerifyId(isNeed);
        } else if ("TYPE_REQUEST_REQUEST_LOGOUT".equals(entity.type)) {
            // getBoolean defaults to false here, so a missing key counts as a failed logout.
            if (bundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS")) {
                mConnect.success();
            } else {
                mConnect.fail();
            }
        }
    }

    private Parcelable getEntity(String type, Bundle bundle) {
        String callerPkgName = mContext.getPackageName();
        // Chooses the entity class by this app's own package name; the three-argument overload
        // below decides by the name it is given and also stores it in the entity.
        if (UCXor8Util.getUCPackageName().equals(callerPkgName)) {
            UCLogoutTransferEntity entity = new UCLogoutTransferEntity(mContext, type);
            entity.bundle = bundle;
            return entity;
        } else {
            com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity entity =
                    new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(mContext, type);
            entity.bundle = bundle;
            return entity;
        }
    }

    private Parcelable getEntity(String type, String pkgName, Bundle bundle) {
        if (UCXor8Util.getUCPackageName().equals(pkgName)) {
            UCLogoutTransferEntity entity = new UCLogoutTransferEntity(mContext, type);
            entity.pkgName = pkgName;
            entity.bundle = bundle;
            return entity;
        } else {
            com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity entity =
                    new com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity(mContext, type);
            entity.pkgName = pkgName;
            entity.bundle = bundle;
            return entity;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        int what = msg.what;
        AccountLogUtil.i(TAG, "what is = " + what);
        // These two codes carry no entity to parse; they are answered with needVerifyId(true)
        // before the data bundle is touched.
        if (what == 0x2a4 || what == 0x1fa) {
            this.mConnect.needVerifyId(true);
            return false;
        }
        Bundle ret = msg.getData();
        // Without the app class loader the bundle could not unmarshal the entity classes read
        // below.
        ret.setClassLoader(mContext.getClassLoader());
        String replyPkgName = ret.getString("KEY_EXTRA_REQUEST_PACKAGENAME");

        AccountLogUtil.i(TAG, "replyPkgName = " + replyPkgName);
        Parcelable parcelable = ret.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
        ParseLogoutEntity entity = ParseLogoutEntity.create();
        // Anything that is not the usercenter-package class is cast to the other entity class.
        if (parcelable instanceof com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity) {
            entity.type = ((com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable).type;
            entity.bundle = ((com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable).bundle;
        } else {
            entity.type = ((UCLogoutTransferEntity) parcelable).type;
            entity.bundle = ((UCLogoutTransferEntity) parcelable).bundle;
        }
        dispatch(entity);
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public Parcelable noticeCloseFp(String ticketNo) {
        Bundle bundle = new Bundle();
        bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
        return getEntity("TYPE_REQUEST_REQUEST_LOGOUT", bundle);
    }

    /**
     * Like noticeCloseFp, but flags the request as new and picks the entity class by pkgName
     * instead of this app's package.
     */
    public Parcelable noticeCloseFpNew(String ticketNo, String pkgName) {
        Bundle bundle = new Bundle();
        bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
        bundle.putBoolean("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW", true);
        return getEntity("TYPE_REQUEST_REQUEST_LOGOUT", pkgName, bundle);
    }

    public Parcelable queryNeedPd() {
        return getEntity("TYPE_REQUEST_IS_NEED_VERIFY_PWD", Bundle.EMPTY);
    }

}
