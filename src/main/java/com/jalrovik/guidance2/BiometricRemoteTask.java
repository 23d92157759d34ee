/*
 * Produces one of two LiveData values, chosen by which constructor built the object. In mode 0 it
 * fetches the remote biometric bind status and compares it with a local biometric record,
 * returning the check data or null. In mode 1 it updates the nickname on the server, then in the
 * user-info table and the token table. After both writes it refreshes a settings hash and starts a
 * backup. Each stage reports a trace event and stops at the first failure with an error response.
 */
package com.jalrovik.guidance2;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.utils.app.AcSettingUtil;
import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.platform.account.base.livedata.ComputableLiveData;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.userinfo.AcUserInfoStore;
import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.util.CommonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * compute is the only logic; the fields are fixed at construction.
 */
public final class BiometricRemoteTask extends ComputableLiveData {

    // 0 checks the remote biometric bind status, 1 updates the user's nickname
    public final int mode;
    public final AcSourceInfo sourceInfo;
    /**
     * In mode 0 this value is the key for the local biometric lookup; in mode 1 it is the new
     * nickname.
     */
    public final String nickName;

    /**
     * Argument order alone selects the mode: (source, name) gives 0 and (name, source) gives 1, so
     * swapping arguments changes behaviour.
     */
    public BiometricRemoteTask(AcSourceInfo acSourceInfo, String nickName) {
        this.mode = 0;
        this.sourceInfo = acSourceInfo;
        this.nickName = nickName;
    }

    public BiometricRemoteTask(String nickName, AcSourceInfo sourceInfo) {
        this.mode = 1;
        this.sourceInfo = sourceInfo;
        this.nickName = nickName;
    }

    @Override
    public Object compute() {
        AcBiometricCheckBindResponse data;
        AcNetResponse result;
        AcSourceInfo sourceInfo = this.sourceInfo;
        // Any mode other than 0 runs the nickname update.
        switch (mode) {
            case 0:
                String string = this.nickName;
                AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
                AcNetResponse checkResponse = acNetClient.execute(acNetClient.create(LoginRegisterNetService.class).checkBiometricsStatus(), sourceInfo);
                String str2 = "";
                // A success with no data also lands here; the event then says "success" and still
                // carries the code, but the result is null.
                if (!checkResponse.isSuccess() || checkResponse.getData() == null) {
                    String bizAppKey = TraceManager.bizAppKeyName;
                    TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                    traceManager.reportEvent(sourceInfo, null, AccountUtils.bioCheckRemoteEndEvent(
                            !checkResponse.isSuccess() ? "fail" : "success",
                            checkResponse.getNetMessage(),
                            String.valueOf(checkResponse.getCode()),
                            ""));
                    Logger2.error("AcBiometricRepo", "checkRemoteBindStatus error, code: " + checkResponse.getCode() + ", msg: " + checkResponse.getNetMessage());
                    data = null;
                } else {
                    data = (AcBiometricCheckBindResponse) checkResponse.getData();
                    // A local binding exists when a "biometrics" record is stored under nickName.
                    boolean z = AcBiometricDbManager.getBiometricInfoById(string, "biometrics") != null;
                    Logger2.info("AcBiometricRepo", "checkRemoteBindStatus remoteBind: " + data.bindStatus + ", isLocalBind: " + z);
                    // If building the JSON throws, str2 stays empty and the end event carries no
                    // detail.
                    try {
                        str2 = new JSONObject().put("ssoid", data.userId).put("remoteBind", data.bindStatus).put("localBind", z).toString();
                    } catch (JSONException e) {
                    }
                    String bizAppKey = TraceManager.bizAppKeyName;
                    TraceManager traceManager2 = TraceManager.TraceManagerHolder.INSTANCE;
                    traceManager2.reportEvent(sourceInfo, null, AccountUtils.bioCheckRemoteEndEvent("success", "", "", str2));
                    // a binding only counts when the local and remote states agree
                    if (z != data.bindStatus) {
                        // For example, remote true with local false becomes false, and remote
                        // false with local true stays false; only true on both sides remains true.
                        data.bindStatus = false;
                    }
                }
                // Null means the check failed or returned no data.
                return data;
            default:
                String nickName = this.nickName;
                String str3 = TraceManager.bizAppKeyName;
                TraceManager traceManager3 = TraceManager.TraceManagerHolder.INSTANCE;
                HashMap totalEvent2 = new HashMap(5);
                totalEvent2.put("method_id", "update_nick_name_start");
                totalEvent2.put("log_tag", "ac_userinfo_manager");
                totalEvent2.put("event_id", "update_nick_name");
                totalEvent2.put("type", "background");
                totalEvent2.put("method", "start");
                Map<String, String> buildUpdateNickNameStartEvent = Collections.unmodifiableMap(totalEvent2);
                traceManager3.reportEvent(sourceInfo, null, buildUpdateNickNameStartEvent);
                Logger2.info("AcUserInfoManager", "start updateUserNickName");
                AcUserInfo userInfo = AcUserInfoStore.getUserInfo();
                // Without a stored user there is no network call; the result is error -320001.
                if (userInfo == null) {
                    Logger2.warn("AcUserInfoManager", "updateUserNickName userInfo is null");
                    HashMap totalEvent3 = new HashMap(6);
                    totalEvent3.put("method_id", "update_nick_name_error");
                    totalEvent3.put("log_tag", "ac_userinfo_manager");
                    totalEvent3.put("event_id", "update_nick_name");
                    totalEvent3.put("type", "error");
                    totalEvent3.put("error_code", "-320001");
                    totalEvent3.put("error_msg", "userInfo is null");
                    Map<String, String> buildUpdateNickNameErrorEvent = Collections.unmodifiableMap(totalEvent3);
                    traceManager3.reportEvent(sourceInfo, null, buildUpdateNickNameErrorEvent);
                    result = AcNetResponse.createError(-320001, "userInfo is null", "");
                } else {
                    AcNetClient acNetClient2 = AcNetClient.Holder.INSTANCE;
                    // The request pairs the current user name with the new nickname.
                    AcNetResponse updateResponse = acNetClient2.execute(acNetClient2.create(AcUserInfoApiService.class).updateUserNickName(new AcUserNickNameRequest(userInfo.getUserName(), nickName)), sourceInfo);
                    // The event message is empty when the response has no error object.
                    String message = updateResponse.getError() != null ? updateResponse.getError().getMessage() : "";
                    HashMap totalEvent4 = new HashMap(6);
                    totalEvent4.put("method_id", "update_nick_name_network");
                    totalEvent4.put("log_tag", "ac_userinfo_manager");
                    totalEvent4.put("event_id", "update_nick_name");
                    totalEvent4.put("type", "network");
                    totalEvent4.put("error_code", CallbackAdapter.appendResponseCode(updateResponse, new StringBuilder(), ""));
                    totalEvent4.put("error_msg", message);
                    Map<String, String> buildUpdateNickNameNetworkEvent = Collections.unmodifiableMap(totalEvent4);
                    traceManager3.reportEvent(sourceInfo, null, buildUpdateNickNameNetworkEvent);
                    // A failed response without an error object is replaced by a -319002 error, so
                    // the caller gets an error in either case.
                    if (!updateResponse.isSuccess()) {
                        Logger2.warn("AcUserInfoManager", "updateUserNickName response is error code=" + updateResponse.getCode());
                        if (updateResponse.getError() == null) {
                            Logger2.warn("AcUserInfoManager", "updateUserNickName response is error null");
                            result = AcNetResponse.createError(-319002, "response error is null", "");
                        } else {
                            result = updateResponse;
                        }
                    } else {
                        // The local record changes only after the server has accepted the new
                        // name.
                        userInfo.setUserName(nickName);
                        long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                        traceManager3.reportEvent(sourceInfo, null, CommonUtils.buildUpdateNickNameDatabaseEvent("userinfo", insertOrUpdate + ""));
                        // Zero or fewer affected rows ends with -320010, and the token update,
                        // hash and backup are skipped.
                        if (insertOrUpdate <= 0) {
                            Logger2.warn("AcUserInfoManager", "updateUserNickName insertOrUpdate fail effect row " + insertOrUpdate);
                            result = AcNetResponse.createError(-320010, "updateUserNickName insertOrUpdate fail effect row " + insertOrUpdate, "");
                        } else {
                            long updateUsername = AcTokenDbManager.updateUsername(nickName);
                            traceManager3.reportEvent(sourceInfo, null, CommonUtils.buildUpdateNickNameDatabaseEvent("primaryToken", updateUsername + ""));
                            // Likewise, no row updated in the token table ends with -319014 before
                            // the hash and backup.
                            if (updateUsername <= 0) {
                                Logger2.warn("AcUserInfoManager", "updateUserNickName updateUsername fail effect row =" + updateUsername);
                                result = AcNetResponse.createError(-319014, "updateUserNickName updateUsername fail effect row =" + updateUsername, "");
                            } else {
                                Logger2.info("AcUserInfoManager", "updateUserNickName save, update settings userinfo hash ");
                                // The stored hash is taken from the JSON of the record that was
                                // just saved.
                                AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", AcUserInfoStore.toJson(userInfo).hashCode());
                                AcBackupRestoreManager.getInstance().backup(sourceInfo, false);
                                Logger2.info("AcUserInfoManager", "end updateUserNickName");
                                HashMap totalEvent5 = new HashMap(5);
                                totalEvent5.put("method_id", "update_nick_name_end");
                                totalEvent5.put("log_tag", "ac_userinfo_manager");
                                totalEvent5.put("event_id", "update_nick_name");
                                totalEvent5.put("type", "background");
                                totalEvent5.put("method", "end");
                                Map<String, String> buildUpdateNickNameEndEvent = Collections.unmodifiableMap(totalEvent5);
                                traceManager3.reportEvent(sourceInfo, null, buildUpdateNickNameEndEvent);
                                // On full success the server's own response is returned.
                                result = updateResponse;
                            }
                        }
                    }
                }
                return result;
        }
    }
}
