/*
 * Answers an IPC request for the device GUID in encrypted form. The GUID gets a random five-digit
 * suffix, is RSA-encrypted with the backup-account public key from RSAUtil, and is returned as
 * JSON under KEY_RESULT. An empty GUID, or any exception while building the suffix or encrypting,
 * ends the call with a matching fail result instead.
 */
package com.platform.account.sign.ipc.movehome;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.security.RSAUtil;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.usercenter.account.ams.bean.AcEncryptGuidResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.Random;

/**
 * @Description 获取guid的IPC
 */
public class GetEncryptGuidExecutor implements IAcIpcExecutor {
    private static final String TAG = "GetEncryptGuidExecutor";
    private static final int RANDOM_MIN = 10000;
    private static final int RANDOM_MAX = 99999;

    @Override
    public void execute(@NonNull Context context,
                        @NonNull BasicInfoBean basicInfo,
                        @Nullable String bizTraceId,
                        @Nullable String bizRequest, @NonNull ResultReceiver resultReceiver) {
        String guid = AccountStdIdUtil.getGUID(context);

        // Checked before any encryption so that an empty GUID gets its own error code rather than
        // the encrypt error.
        if (StringUtil.isEmpty(guid)) {
            AccountLogUtil.e(TAG, "get guid fail, guid is empty.");
            ResultHelper.sendFailResult(resultReceiver,
                    ResponseEnum.BACKUP_GUID_IS_NULL.getCode(),
                    ResponseEnum.BACKUP_GUID_IS_NULL.getRemark());
            return;
        }
        String encryptGuid;
        try {
            Random rand = new Random();
            // nextInt(99999 - 10000) yields 0 to 89998, so num runs from 10000 to 99998 and always
            // has five digits. For example, 0 gives 10000 and 89998 gives 99998.
            int num = rand.nextInt(RANDOM_MAX - RANDOM_MIN) + RANDOM_MIN;
            // The number is appended as text, so a GUID G with num 12345 becomes G12345 before
            // encryption.
            guid += num;
            String publicKee = RSAUtil.getBackupAccountPublicKee();
            encryptGuid = RSAUtil.encryptByPublicKey(guid, publicKee);
        } catch (Exception e) {
            // Covers both key loading and encryption, and no success result is sent after this
            // point.
            AccountLogUtil.e(TAG, e);
            ResultHelper.sendFailResult(resultReceiver,
                    ResponseEnum.BACKUP_ENCRYPT_ERROR.getCode(),
                    ResponseEnum.BACKUP_ENCRYPT_ERROR.getRemark());
            return;
        }
        AcEncryptGuidResponse encryptGuidResponse = new AcEncryptGuidResponse(encryptGuid);
        String encryptGuidResponseString = JsonUtil.toJson(encryptGuidResponse);
        Bundle bd = new Bundle();
        bd.putString("KEY_RESULT", encryptGuidResponseString);
        AccountLogUtil.i(TAG, "account app get guid successfully");
        ResultHelper.sendSuccessResult(resultReceiver, bd);
    }
}
