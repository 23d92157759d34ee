package com.platform.account.backup.restore.utils;

import android.text.TextUtils;

import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the text kept in a backup into restore data and back (JSON of AcRestoreData).
 */
public final class AcTransformsUtil {

    private AcTransformsUtil() {
    }

    /** The backup text of the signed-in accounts and this app's secondary token; "" when signed out. */
    public static String transform2BackupData() {
        List<AcPrimaryTokenInfo> accounts = AcTokenDbManager.queryAllPrimaryToken();
        if (accounts == null || accounts.isEmpty()) {
            return "";
        }
        AcRestoreData data = new AcRestoreData();
        data.setAccountInfoList(accounts);
        List<AcSecondaryTokenInfo> secondaryList = new ArrayList<>();
        AcSecondaryTokenInfo secondary = AcTokenDbManager.querySecondaryToken(BizAgent.getInstance().getAppContext().getPackageName());
        if (secondary != null) {
            secondaryList.add(secondary);
        }
        data.setSecondaryList(secondaryList);
        return JsonUtil.toJson(data);
    }

    /** The data of a backup text; null when the text holds neither an account nor a ticket. */
    public static AcRestoreData transform2RestoreData(String srcData) {
        AcRestoreData data = JsonUtil.stringToClass(srcData, AcRestoreData.class);
        if (data == null) {
            return null;
        }
        boolean hasAccount = data.getAccountInfoList() != null && !data.getAccountInfoList().isEmpty();
        return hasAccount || !TextUtils.isEmpty(data.getTicket()) ? data : null;
    }
}
