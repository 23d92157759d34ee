package com.platform.account.sign.boot.bean;

import androidx.annotation.Keep;

import com.platform.account.base.utils.data.JsonUtil;

/**
 * What the boot guide hands back to the setup wizard that started it: the result code and message,
 * the signed-in account and, when the user turned cloud sync on, the cloud choices. Its string
 * form is JSON.
 */
@Keep
public class BootNotifyResult {
    public static final int RESULT_SUCCESS = 50001001;
    public static final int RESULT_SKIP = 50001002;
    public static final int RESULT_FAIL = 50001003;

    private final int result;
    private final String resultMsg;
    private final AccountData accountData;
    private final CloudData cloudData;

    private BootNotifyResult(int result, String resultMsg, AccountData accountData, CloudData cloudData) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.accountData = accountData;
        this.cloudData = cloudData;
    }

    public static BootNotifyResult success(AccountData accountData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", accountData, null);
    }

    public static BootNotifyResult success(AccountData accountData, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", accountData, cloudData);
    }

    public static BootNotifyResult successSkipCloud(AccountData accountData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success, cloud skipped", accountData, null);
    }

    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, "skip", null, null);
    }

    public static BootNotifyResult fail(String msg) {
        return new BootNotifyResult(RESULT_FAIL, msg, null, null);
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /** The signed-in account: its name and the secondary token issued to the setup wizard. */
    @Keep
    public static class AccountData {
        public final String accountName;
        public final String secondaryToken;

        public AccountData(String accountName, String secondaryToken) {
            this.accountName = accountName;
            this.secondaryToken = secondaryToken;
        }
    }

    /** The cloud sync choices made on the cloud boot page. */
    @Keep
    public static class CloudData {
        public final String backupListJson;
        public final String backupCardJson;
        public final String switchStatusJson;
        public final int clickType;

        public CloudData(String backupListJson, String backupCardJson, String switchStatusJson, int clickType) {
            this.backupListJson = backupListJson;
            this.backupCardJson = backupCardJson;
            this.switchStatusJson = switchStatusJson;
            this.clickType = clickType;
        }
    }
}
