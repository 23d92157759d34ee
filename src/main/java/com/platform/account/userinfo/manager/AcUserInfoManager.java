/*
 * Keeps the primary account's profile in step across the server, the local user-info database, the
 * primary token row and one system setting. Reads come from the local table first, and a network
 * request is the fallback. Most edits are sent to the server through AcRemoteUserInfoRepository,
 * and only a successful reply leads to a local write. After every local write, the record is
 * converted to an IPC AcAccountInfo, and that object's hashCode is stored under
 * USERCENTER_ACCOUNT_USERINFO_HASH; delete clears the setting to an empty string. Each public
 * operation uploads start, network, database and end trace events, though not every path sends
 * every event.
 */
package com.platform.account.userinfo.manager;

import com.platform.account.base.constant.CodeConstant;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AcSettingUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;
import com.platform.account.userinfo.manager.repository.AcRemoteUserInfoRepository;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton with no mutable fields. All state it works on lives in the token and user-info
 * databases, the system setting and shared preferences, so each call re-reads what it needs.
 */
public class AcUserInfoManager {
    public static final String TAG = "AcUserInfoManager";
    /**
     * Sex codes as stored in AcUserInfo; transferToGender maps them to the GENDER letters below.
     */
    private static final String SEX_MALE = "1";
    private static final String SEX_FEMALE = "0";
    private static final String GENDER_MALE = "M";
    private static final String GENDER_FEMALE = "F";
    /**
     * Created eagerly when the class loads; the private constructor stops other instances, so
     * getInstance() and this are always the same object.
     */
    private static final AcUserInfoManager ourInstance = new AcUserInfoManager();

    public static AcUserInfoManager getInstance() {
        return ourInstance;
    }

    private AcUserInfoManager() {
    }

    /**
     * Copies accountName, userName, country and avatar URL from freshly fetched user info into the
     * primary token row. A field is copied only when it is non-empty and differs from the stored
     * value, so an empty server value never overwrites the token. For example, if only the avatar
     * URL differs, only setAvatar runs, and the row is written once and backed up once.
     */
    private void hasChange2BackupPrimaryToken(final AcSourceInfo sourceInfo, AcUserInfo acUserInfo) {
        if (acUserInfo == null) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken acUserInfo is null ,do not need backup");
            return;
        }
        // The primary token row is the target being synced; without one there is nothing to
        // update, so no write or backup happens.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken acPrimaryTokenInfo is null ,do not need " +
                    "backup");
            return;
        }
        // Collects changes across all four checks, so the row is written and a backup is started
        // at most once per call, and not at all when nothing differs.
        boolean needBackup = false;
        // 更新当前主账号中关于用户的信息：accountName、userName、country、avatar
        if (!TextUtils.isEmpty(acUserInfo.getAccountName()) && !acUserInfo.getAccountName().equals
                (acPrimaryTokenInfo.getAccountName())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getAccountName change");
            acPrimaryTokenInfo.setAccountName(acUserInfo.getAccountName());
            needBackup = true;
        }
        if (!TextUtils.isEmpty(acUserInfo.getUserName()) && !acUserInfo.getUserName().equals
                (acPrimaryTokenInfo.getUserName())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getUserName change");
            acPrimaryTokenInfo.setUserName(acUserInfo.getUserName());
            needBackup = true;
        }
        if (!TextUtils.isEmpty(acUserInfo.getCountry()) && !acUserInfo.getCountry().equals
                (acPrimaryTokenInfo.getCountry())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getCountry change");
            acPrimaryTokenInfo.setCountry(acUserInfo.getCountry());
            needBackup = true;
        }
        if (!TextUtils.isEmpty(acUserInfo.getAvatarUrl()) && !acUserInfo.getAvatarUrl().equals
                (acPrimaryTokenInfo.getAvatar())) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken getAvatarUrl change");
            acPrimaryTokenInfo.setAvatar(acUserInfo.getAvatarUrl());
            needBackup = true;
        }
        if (needBackup) {
            AccountLogUtil.i(TAG, "hasChange2BackupPrimaryToken backup");
            // The token row is persisted before the backup starts, so the backup works from the
            // updated row.
            AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
            // 多账户备份
            AcBackupRestoreManager.getInstance().backup(sourceInfo, false);
        }
    }

    /**
     * Builds the IPC view of a user-info row. The four constructor strings are turned from null
     * into "", while the remaining fields are passed as they are. The hashCode of the returned
     * object is what every method here stores as the user-info hash, so changing what this copies
     * changes that hash. The argument must be non-null, since its getters are called directly.
     */
    private AcAccountInfo transfer2IpcAccountInfo(AcUserInfo acUserInfo) {
        AcAccountInfo acAccountInfo = new AcAccountInfo(
                acUserInfo.getAvatarUrl() != null ? acUserInfo.getAvatarUrl() : "",
                acUserInfo.getUserName() != null ? acUserInfo.getUserName() : "",
                acUserInfo.getAccountName() != null ? acUserInfo.getAccountName() : "",
                acUserInfo.getSsoid() != null ? acUserInfo.getSsoid() : "");
        // The stored sex code is not copied raw: "1" becomes "M", "0" becomes "F", and anything
        // else becomes "".
        acAccountInfo.setSex(transferToGender(acUserInfo.getSex()));
        acAccountInfo.setClassifyByAge(acUserInfo.getClassifyByAge());
        acAccountInfo.setStatus(acUserInfo.getStatus());
        acAccountInfo.setMaskedMobile(acUserInfo.getMaskedMobile());
        acAccountInfo.setMaskedEmail(acUserInfo.getMaskedEmail());
        acAccountInfo.setCountry(acUserInfo.getCountry());
        acAccountInfo.setNameHasModified(acUserInfo.isNameHasModified());
        acAccountInfo.setRegisterTime(acUserInfo.getRegisterTime());
        return acAccountInfo;
    }

    /**
     * 性别转换：
     * 1   男 -> M
     * 0   女 -> F
     * 其他 -> ""
     */
    private String transferToGender(String sex) {
        // A null sex maps to an empty string, as does, for example, "2".
        if (AcUserInfoManager.SEX_MALE.equalsIgnoreCase(sex)) {
            return AcUserInfoManager.GENDER_MALE;
        } else if (AcUserInfoManager.SEX_FEMALE.equalsIgnoreCase(sex)) {
            return AcUserInfoManager.GENDER_FEMALE;
        }
        return "";
    }

    /**
     * 删除当前主账号的用户信息，并清空配置项中的用户信息 hash
     */
    @WorkerThread
    public boolean delete(AcSourceInfo sourceInfo) {
        // Removes the primary account's user-info row and clears the stored hash. It returns false
        // without touching anything when there is no primary token, because the ssoid that picks
        // the row comes from that token.
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.deleteStart());
        AccountLogUtil.i(TAG, "start delete");
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.w(TAG, "delete primaryTokenInfo is null");
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.deleteError(
                    "-319003", "primaryTokenInfo is null"));
            return false;
        }
        // Only the row whose ssoid matches the primary token is deleted; rows for other ssoids
        // stay in the table.
        AcUserInfoDbManager.delete(acPrimaryTokenInfo.getSsoid());
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.deleteDatabase("userinfo"));
        // set default value
        AccountLogUtil.i(TAG, "delete, update settings userinfo md5 ");
        // The hash is cleared after the row is gone, so the setting does not keep describing a
        // deleted record.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", "");
        AccountLogUtil.i(TAG, "end delete");
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.deleteEnd());
        return true;
    }

    /**
     * 获取 accountInfo
     */
    @WorkerThread
    public AcApiResponse<AcAccountInfo> getAccountInfo(AcSourceInfo sourceInfo) {
        // Unlike the other methods, this one looks up the account token rather than the primary
        // token. It fails fast when that token is missing or has an empty ssoid. Otherwise it
        // serves the local row and falls back to the network only when the row is absent or its
        // status is empty. For example, if a row with status "1" exists, no request is made. If no
        // row exists and the login status is not "-1", it calls requestUserInfo, which saves the
        // row and writes the hash, and then this method writes the hash again.
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoStart());
        AccountLogUtil.i(TAG, "start getAccountInfo");
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            AccountLogUtil.w(TAG, "getAccountInfo AcAccountInfo is null");
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoError(
                    "-319003", "AcAccountInfo is null"));
            return AcApiResponse.createError(CodeConstant.Token.PRIMARY_TOKEN_NULL,
                    "AcAccountInfo is null");
        } else if (TextUtils.isEmpty(acAccountToken.getSsoid())) {
            AccountLogUtil.w(TAG, "getAccountInfo AcAccountInfo.ssoid is null");
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoError(
                    "-319011", "ssoid is null"));
            return AcApiResponse.createError(CodeConstant.Token.SSOID_NULL,
                    "ssoid is null");
        }
        AcUserInfo acUserInfo = AcUserInfoDbManager.queryUserInfo(acAccountToken.getSsoid());
        // 本地没有可用的用户信息时，通过接口请求
        if (acUserInfo == null || TextUtils.isEmpty(acUserInfo.getStatus())) {
            String errorMsg = "acUserInfo == null is " + (acUserInfo == null) +
                    "or acUserInfo.getStatus() is null";
            AccountLogUtil.w(TAG, errorMsg);
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoError(
                    "-320002", errorMsg));
            // Comparing with the constant first means a null login status never throws and is sent
            // down the network path; only the exact value "-1" leads to the invalid-token error.
            if (!"-1".equals(acAccountToken
                    .getLoginStatus())) {
                // The two-argument overload checks for a primary token and then fetches with an
                // empty path; on success it has already stored the row and the hash before
                // returning here.
                AcNetResponse<AcUserInfo, Object> acNetResponse =
                        requestUserInfo("biz_getAccountInfo", sourceInfo);
                String errorCode = "";
                if (acNetResponse.getError() != null) {
                    errorCode = acNetResponse.getError().getMessage();
                }
                AcTraceManager.getInstance().upload(sourceInfo,
                        AcUserinfoManagerTrace.getAccountInfoNetwork(acNetResponse.getCode() + "", errorCode));
                if (acNetResponse.isSuccess()) {
                    // On success the data is non-null, because requestUserInfo turns a successful
                    // reply with null data into an error. This keeps transfer2IpcAccountInfo below
                    // from receiving null.
                    acUserInfo = acNetResponse.getData();
                } else {
                    AccountLogUtil.w(TAG, "getAccountInfo response is error code=" + acNetResponse
                            .getCode());
                    return AcApiResponse.createError(acNetResponse.getCode(), acNetResponse
                            .getError().getMessage());
                }
            } else {
                AccountLogUtil.w(TAG, "getAccountInfo AcAccountToken is invalid");
                AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoError(
                        "4043", "AcAccountToken is invalid"));
                return AcApiResponse.createError(CodeConstant.Net.ACCOUNT_TOKEN_INVALID,
                        "AcAccountToken is invalid");
            }
        }
        AcAccountInfo acAccountInfo = AcUserInfoManager.getInstance().transfer2IpcAccountInfo
                (acUserInfo);
        // update settings userinfo hash
        AccountLogUtil.i(TAG, "getAccountInfo, update settings userinfo hash ");
        // The hash is rewritten on every successful call, including when the data came straight
        // from the local table.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", acAccountInfo
                .hashCode());
        AccountLogUtil.i(TAG, "end getAccountInfo");
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.getAccountInfoEnd());
        return AcApiResponse.createSucceed(acAccountInfo);
    }

    /**
     * 从数据库查询当前主账号的用户信息
     *
     * @return 不要在主线程中使用
     */
    @WorkerThread
    public AcUserInfo queryUserInfo() {
        // Returns null in two cases: no primary token, or no row for its ssoid. The update methods
        // map either case to USER_INFO_NULL before making any network call.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AccountLogUtil.w(TAG, "queryUserInfo primaryTokenInfo is null");
            return null;
        }
        String ssoid = acPrimaryTokenInfo.getSsoid();
        return AcUserInfoDbManager.queryUserInfo(ssoid);
    }

    /**
     * 从接口获取最新的 userInfo 并更新到数据库
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> refresh(AcSourceInfo sourceInfo) {
        // Forces a server fetch of the user info. It is blocked when the account token is missing
        // or its login status is "-1".
        AccountLogUtil.i(TAG, "start refresh");
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.refreshStart());
        AcAccountToken acAccountToken = AcTokenDbManager.queryAccountToken();
        if (acAccountToken == null) {
            AccountLogUtil.w(TAG, "refresh acAccountToken is null");
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.refreshError(
                    "-319005", "acAccountToken is null"));
            return AcNetResponse.createError(CodeConstant.Token.ACCOUNT_TOKEN_NULL, "acAccountToken is null", "");
        }
        // accountToken 已失效，中断请求 acUserInfo
        if ("-1".equals(acAccountToken.getLoginStatus())) {
            AccountLogUtil.w(TAG, "refresh AcAccountToken is invalid");
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.refreshError(
                    "4043", "AcAccountToken is invalid"));
            return AcNetResponse.createError(CodeConstant.Net.ACCOUNT_TOKEN_INVALID, "AcAccountToken is invalid", "");
        }
        // The fetch is tagged "push" and runs with the default source info, not the caller's. Its
        // network and database trace events therefore go to the default source, while the start
        // and end events here use the caller's sourceInfo.
        AcNetResponse<AcUserInfo, Object> response = requestUserInfo("push",
                AppInfoUtil.getDefaultSourceInfo());
        // The end event is uploaded whether the fetch succeeded or failed; the caller reads the
        // outcome from the returned response.
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.refreshEnd());
        AccountLogUtil.i(TAG, "end refresh");
        return response;
    }

    /**
     * 调用网络请求更新
     *
     * @param fromSource 请求来源
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(
            String fromSource, AcSourceInfo sourceInfo) {
        // Only the existence of a primary token is checked here; nothing from it is passed on. The
        // fetch then goes to the three-argument overload with an empty path.
        AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenDbManager.queryPrimaryToken();
        if (acPrimaryTokenInfo == null) {
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.requestUserInfoError(
                    "-319005", "primaryTokenInfo is null"));
            AccountLogUtil.i(TAG, "requestUserInfo primaryTokenInfo is null");
            return AcNetResponse.createError(CodeConstant.Token.ACCOUNT_TOKEN_NULL, "primaryTokenInfo is null", "");
        }
        return requestUserInfo("", fromSource, sourceInfo);
    }

    /**
     * Sends the new avatar to the server. On success it stores the URL the server returns, not the
     * avatar argument, in both the user-info row and the primary token, then refreshes the hash
     * and starts a backup.
     */
    @WorkerThread
    public AcNetResponse<AcUserAvatarResponse, Object> updateUserAvatar(
            String avatar, String avatarType, AcSourceInfo sourceInfo) {
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateAvatarStart());
        AccountLogUtil.i(TAG, "start updateUserAvatar");
        // A local record must already exist; without one, no request is sent.
        AcUserInfo acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
        if (acUserInfo == null) {
            AccountLogUtil.w(TAG, "updateUserAvatar userInfo is null");
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateAvatarError(
                    "-320001", "userInfo is null"));
            return AcNetResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null", "");
        }

        AcUserAvatarRequest paramRequest = new AcUserAvatarRequest(avatar, avatarType);
        AcNetResponse<AcUserAvatarResponse, Object> acNetResponse = new AcRemoteUserInfoRepository()
                .updateUserAvatar(paramRequest, sourceInfo);

        // Despite its name, this holds the error's message text. The trace receives it alongside
        // the numeric response code.
        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateAvatarNetwork(acNetResponse.getCode() + "", errCode));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserAvatar response is error code=" + acNetResponse
                    .getCode() + ",message=" + errCode);
            // A failed response with no error object is replaced by a RESPONSE_ERROR_NULL
            // response, so the caller always gets an error with a message.
            if (acNetResponse.getError() == null) {
                return AcNetResponse.createError(CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            return acNetResponse;
        } else if (acNetResponse.getData() == null) {
            // A successful reply without data is treated as an error, because the new URL can only
            // come from that data.
            AccountLogUtil.w(TAG, "updateUserAvatar response.data is null code=" + acNetResponse.getCode());
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                    .updateAvatarError("-319001", "response.data is null"));
            return AcNetResponse.createError(CodeConstant.Token.RESPONSE_DATA_NULL, "response.data is null", "");
        }
        // The in-memory record from queryUserInfo is changed and written back whole, so its other
        // fields keep their stored values.
        acUserInfo.setAvatarUrl(acNetResponse.getData().getAvatarUrl());
        AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateAvatarDatabase("userinfo"));
        AcTokenDbManager.updateAvatar(acNetResponse.getData().getAvatarUrl());
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateAvatarDatabase("primaryToken"));
        // update settings userinfo hash
        AccountLogUtil.i(TAG, "updateUserAvatar save, update settings userinfo hash ");
        // The hash is computed after both the user-info and token writes, from the updated record.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(acUserInfo).hashCode());
        // 多账户备份
        AcBackupRestoreManager.getInstance().backup(sourceInfo, false);
        AccountLogUtil.i(TAG, "end updateUserAvatar");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateAvatarEnd());
        return acNetResponse;
    }

    /**
     * Sends the birthday to the server. On success it stores the birthday as passed in, since it
     * does not read the reply's data and so never checks it for null. Only the user-info row and
     * the hash change; neither the primary token nor a backup is touched.
     */
    @WorkerThread
    public AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>
    updateUserBirthday(String birthday, AcSourceInfo sourceInfo) {
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateBirthdayStart());
        AccountLogUtil.i(TAG, "start updateUserBirthday");
        AcUserInfo acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
        if (acUserInfo == null) {
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateBirthdayError(
                    "-320001", "userInfo is null"));
            AccountLogUtil.w(TAG, "updateUserBirthday userInfo is null");
            return AcNetResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null", "");
        }
        AcUserBirthdayRequest paramRequest = new AcUserBirthdayRequest(birthday);
        AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> acNetResponse =
                new AcRemoteUserInfoRepository().updateUserBirthday(paramRequest, sourceInfo);

        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateBirthdayNetwork(acNetResponse.getCode() + "", errCode));
        // Failures are returned unchanged when they carry an error, or replaced by
        // RESPONSE_ERROR_NULL when they do not, and nothing is written locally.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserBirthday response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserBirthday response is error null");
                return AcNetResponse.createError(
                        CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            return acNetResponse;
        }
        // The value written is the caller's input, so the local birthday matches exactly what was
        // sent.
        acUserInfo.setBirthday(birthday);
        AcUserInfoDbManager.insertOrUpdate(acUserInfo);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateBirthdayDatabase("userinfo"));
        AccountLogUtil.i(TAG, "updateUserBirthday save, update settings userinfo hash ");
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(acUserInfo).hashCode());
        AccountLogUtil.i(TAG, "end updateUserSex");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateBirthdayEnd());
        return acNetResponse;
    }

    /**
     * 更新firstName lastName到account服务器
     */
    @WorkerThread
    public AcNetResponse<AcUserFullNameResponse, Object> updateUserFullName(
            String firstName, String lastName, AcSourceInfo sourceInfo) {
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateFullNameStart());
        // Sends first and last name to the server along with the stored account name. Locally it
        // keeps the two names as given, while the real name comes from the server reply.
        AccountLogUtil.i(TAG, "start updateUserFullName");
        AcUserInfo userInfo = queryUserInfo();
        if (userInfo == null) {
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateFullNameError(
                    "-320001", "userInfo is null"));
            AccountLogUtil.w(TAG, "updateUserFullName userInfo is null");
            return AcNetResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null", "");
        }
        // The account name comes from the local record, so the request cannot be built until
        // queryUserInfo has returned a row.
        AcUserFullNameRequest paramRequest = new AcUserFullNameRequest(userInfo.getAccountName(),
                firstName, lastName);
        AcNetResponse<AcUserFullNameResponse, Object> acNetResponse =
                new AcRemoteUserInfoRepository().updateUserFullName(paramRequest, sourceInfo);

        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateFullNameNetwork(acNetResponse.getCode() + "", errCode));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserFullName response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "response is error null");
                return AcNetResponse.createError(
                        CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            return acNetResponse;
        } else if (acNetResponse.getData() == null) {
            AccountLogUtil.w(TAG, "updateUserFullName response.data is null code=" + acNetResponse.getCode());
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateFullNameError(
                    "-319001", "response.data is null"));
            return AcNetResponse.createError(CodeConstant.Token.RESPONSE_DATA_NULL, "response.data is null", "");
        }
        userInfo.setFirstName(firstName);
        userInfo.setLastName(lastName);
        // The real name is taken from the server rather than built from the two parts, so the
        // local value matches whatever the server composed.
        userInfo.setRealName(acNetResponse.getData().getRealName());
        AcUserInfoDbManager.insertOrUpdate(userInfo);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateFullNameDatabase("userinfo"));
        AccountLogUtil.i(TAG, "updateUserFullName save, update settings userinfo hash ");
        // The hash is refreshed here, but this path does not update the primary token or start a
        // backup.
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(userInfo).hashCode());
        AccountLogUtil.i(TAG, "end updateUserFullName");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateFullNameEnd());
        return acNetResponse;
    }

    /**
     * 本地账号名修改，不调用接口，更新 {@link AcUserInfo } 中的 userName 字段和主账号中的用户名
     * <p>
     * 1、更新数据库
     * 2、更新配置项中的用户信息 hash {@link #transfer2IpcAccountInfo(AcUserInfo)}
     *
     * @param userName 新的账号名
     */
    public AcApiResponse<String> updateUserName(AcSourceInfo sourceInfo, String userName) {
        // Changes the user name locally only, with no server call. It writes both the user-info
        // row and the primary token's username, then refreshes the hash and returns "success". It
        // fails only when queryUserInfo finds no record.
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateUserNameStart());
        AccountLogUtil.i(TAG, "start updateUserName");
        AcUserInfo userInfo = queryUserInfo();
        if (userInfo == null) {
            AccountLogUtil.w(TAG, "updateUserName userInfo is null");
            return AcApiResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null");
        }
        userInfo.setUserName(userName);
        // Both tables are written, so the name held in the primary token agrees with the user-info
        // row.
        AcUserInfoDbManager.insertOrUpdate(userInfo);
        AcTokenDbManager.updateUsername(userName);
        // update settings userinfo hash
        AccountLogUtil.i(TAG, "updateUserName save, update settings userinfo hash ");
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(userInfo).hashCode());
        AccountLogUtil.i(TAG, "end updateUserName");
        return AcApiResponse.createSucceed("success");
    }

    /**
     * 更新昵称到account服务器
     *
     * @param nickName
     * @param sourceInfo
     */
    @WorkerThread
    public AcNetResponse<AcUserNickNameResponse, Object> updateUserNickName(String nickName, AcSourceInfo sourceInfo) {
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateNickNameStart());
        // Sends a nickname change to the server. On success it stores the nickname as the user
        // name in both the user-info row and the primary token, then refreshes the hash and starts
        // a backup.
        AccountLogUtil.i(TAG, "start updateUserNickName");
        AcUserInfo userInfo = queryUserInfo();
        if (userInfo == null) {
            AccountLogUtil.w(TAG, "updateUserNickName userInfo is null");
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                    .updateNickNameError("-320001", "userInfo is null"));
            return AcNetResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null", "");
        }
        // The request carries the current stored user name together with the new nickname, so it
        // is read before the record is changed below.
        AcUserNickNameRequest paramRequest = new AcUserNickNameRequest(userInfo
                .getUserName(), nickName);
        AcNetResponse<AcUserNickNameResponse, Object> acNetResponse =
                new AcRemoteUserInfoRepository().updateUserNickName(paramRequest, sourceInfo);

        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateNickNameNetwork(acNetResponse.getCode() + "", errCode));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserNickName response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserNickName response is error null");
                return AcNetResponse.createError(
                        CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            return acNetResponse;
        }
        // The nickname is saved into the userName field, and that value is also what
        // transfer2IpcAccountInfo exposes as the user name.
        userInfo.setUserName(nickName);
        AcUserInfoDbManager.insertOrUpdate(userInfo);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateNickNameDatabase("userinfo"));
        // The primary token's username is updated as well, so the backup started below sees the
        // new name.
        AcTokenDbManager.updateUsername(nickName);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateNickNameDatabase("primaryToken"));

        // update settings userinfo hash
        AccountLogUtil.i(TAG, "updateUserNickName save, update settings userinfo hash ");
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(userInfo).hashCode());
        // 多账户备份
        AcBackupRestoreManager.getInstance().backup(sourceInfo, false);

        AccountLogUtil.i(TAG, "end updateUserNickName");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateNickNameEnd());
        return acNetResponse;
    }

    /**
     * 更新性别到account服务器
     *
     * @param sex
     */
    @WorkerThread
    public AcNetResponse<AcUserSexResponse, Object> updateUserSex(String sex, AcSourceInfo sourceInfo) {
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateUserSexStart());
        // Sends the sex code to the server and, on success, stores the raw code in the user-info
        // row and refreshes the hash. The primary token is not updated and no backup is started.
        AccountLogUtil.i(TAG, "start updateUserSex");
        AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
        if (userInfo == null) {
            AccountLogUtil.w(TAG, "updateUserSex userInfo is null");
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                    .updateUserSexError("-320001", "userInfo is null"));
            return AcNetResponse.createError(CodeConstant.UserInfo.USER_INFO_NULL, "userInfo is null", "");
        }
        AcUserSexRequest acUserSexRequest = new AcUserSexRequest(sex);
        AcNetResponse<AcUserSexResponse, Object> acNetResponse =
                new AcRemoteUserInfoRepository().updateUserSex(acUserSexRequest, sourceInfo);

        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .updateUserSexNetwork(acNetResponse.getCode() + "", errCode));
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "updateUserSex response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "updateUserSex response is error null");
                return AcNetResponse.createError(
                        CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            return acNetResponse;
        }
        // The stored value is the raw code, while the IPC view shows it converted. For example,
        // "1" is stored here and appears as "M" in the AcAccountInfo whose hash is saved below.
        userInfo.setSex(sex);
        AcUserInfoDbManager.insertOrUpdate(userInfo);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateUserSexDatabase("userinfo"));
        // update settings userinfo hash
        AccountLogUtil.i(TAG, "updateUserSex save, update settings userinfo hash ");
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH",
                AcUserInfoManager.getInstance().transfer2IpcAccountInfo(userInfo).hashCode());

        AccountLogUtil.i(TAG, "end updateUserSex");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.updateUserSexEnd());
        return acNetResponse;
    }

    /**
     * 调用网络请求更新
     *
     * @param path       请求地址
     * @param fromSource 请求来源
     */
    @WorkerThread
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(
            String path, String fromSource, AcSourceInfo sourceInfo) {
        // The start trace records whether the path is empty as the string "true" or "false", along
        // with the source tag.
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.requestUserInfoStart(
                "" + TextUtils.isEmpty(path), fromSource));
        AccountLogUtil.i(TAG, "start requestUserInfo fromSource=" + fromSource);
        // Each request carries two headers: the device DUID from the app context, and the caller's
        // source tag.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent
                .getInstance().getAppContext()));
        headMap.put("X-From-Source", fromSource);
        AcNetResponse<AcUserInfo, Object> acNetResponse = new AcRemoteUserInfoRepository()
                .requestUserInfo(headMap, path, sourceInfo);

        String errCode = "";
        if (acNetResponse.getError() != null) {
            errCode = acNetResponse.getError().getMessage();
        }
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace
                .requestUserInfoNetwork(acNetResponse.getCode() + "", errCode));
        // Failures are returned unchanged when they carry an error, or replaced by
        // RESPONSE_ERROR_NULL when they do not, and local storage is left as it was.
        if (!acNetResponse.isSuccess()) {
            AccountLogUtil.w(TAG, "requestUserInfo response is error code=" + acNetResponse.getCode());
            if (acNetResponse.getError() == null) {
                AccountLogUtil.w(TAG, "requestUserInfo response is error null");
                return AcNetResponse.createError(
                        CodeConstant.Token.RESPONSE_ERROR_NULL, "response error is null", "");
            }
            // A successful reply without data is turned into RESPONSE_DATA_NULL, so every success
            // returned from here carries a non-null AcUserInfo.
            return acNetResponse;
        } else if (acNetResponse.getData() == null) {
            // 上传DTrace
            AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.requestUserInfoError(
                    "-319001", "response data is null"));
            AccountLogUtil.w(TAG, "requestUserInfo response.data is null");
            return AcNetResponse.createError(CodeConstant.Token.RESPONSE_DATA_NULL, "response.data is null", "");
        }
        AcUserInfo userInfoResponseBean = acNetResponse.getData();
        // The server's object replaces the local row as a whole.
        AcUserInfoDbManager.insertOrUpdate(userInfoResponseBean);
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.requestUserInfoDatabase("userinfo"));
        // Runs after the row is saved, and changes the primary token and triggers a backup only
        // when one of the four synced fields changed.
        hasChange2BackupPrimaryToken(sourceInfo, userInfoResponseBean);
        // update settings userinfo hash
        AccountLogUtil.i(TAG, "requestUserInfo save, update settings userinfo hash ");
        // The hash comes from the IPC view of the same object that was just saved.
        AcAccountInfo accountInfo = transfer2IpcAccountInfo(userInfoResponseBean);
        int hashcode = accountInfo.hashCode();
        AccountLogUtil.i(TAG, "requestUserInfo accountInfo hashCode = " + hashcode);
        AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", hashcode);

        // The current time in milliseconds is recorded as the last request time, and only after a
        // successful fetch and save.
        SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(),
                "USER_INFO_LAST_REQUEST_TIME", Long.valueOf(System.currentTimeMillis()));
        AccountLogUtil.i(TAG, "end requestUserInfo");
        // 上传DTrace
        AcTraceManager.getInstance().upload(sourceInfo, AcUserinfoManagerTrace.requestUserInfoEnd(fromSource));
        // Returns the server's original response, whose data is the object that was just stored.
        return acNetResponse;
    }
}
