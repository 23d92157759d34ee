/*
 * Sends the user-info-changed broadcast through AcBroadcastUtils. The only case it skips is when
 * both an old and a new user id are given, both non-empty and equal.
 */
package com.platform.account.userinfo;

import android.content.Context;

import android.text.TextUtils;
import com.platform.account.support.broadcast.AcBroadcastUtils;

/**
 * ================================================
 * 个人中心 - 用户信息变化通知工具类
 *
 * ================================================
 */
public class UserInfoChangeNotifyUtils {

    public static void notifyUserInfoChange(Context context, String userId) {
        // Because the old id is passed as empty, the equality guard can never hold, so this
        // overload always sends the broadcast.
        notifyUserInfoChange(context, "", userId);
    }

    /**
     * 通知用户信息是否更换
     * <br/>
     * oldUserId 旧的用户id
     * <br/>
     * newUserId 新的用户Id
     */
    public static void notifyUserInfoChange(Context context, String oldUserId, String newUserId) {
        // Examples: ("u1", "u1") returns without sending, while ("", "u1"), ("u1", "u2") or a null
        // id on either side all send the broadcast.
        if (!TextUtils.isEmpty(oldUserId) && !TextUtils.isEmpty(newUserId) && oldUserId.equals(newUserId)) {
            return;
        }

        //用户信息发生变化或更换时发送通知
        AcBroadcastUtils.sendUserInfoChange(context);
    }
}
