/*
 * Routed provider that reads and removes a backup-login ticket. The ticket is kept in encrypted
 * shared preferences opened under the application's package name. getTicket returns the string
 * stored under "local_login_ticket_kee", or "" when nothing is stored. deleteTicket removes that
 * same entry.
 */
package com.platform.account.quick.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IBackupLoginProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.preference.AcEncryptedSpUtils;

@Route(name = "新机快速设置接口", path = "/acBackup/quickLogin")
public class QuickSetupProvider implements IBackupLoginProvider {
    private static final String TAG = "QuickSetupProvider";

    @Override
    public void init(Context context) {

    }

    @Override
    public void saveTicket(String ticket) {
    }

    @Override
    public void deleteTicket() {
        Context context = BizAgent.getInstance().getAppContext().getApplicationContext();
        // Uses the same store and key as getTicket, so a later getTicket returns "".
        AcEncryptedSpUtils.getEncryptedSp(context.getPackageName(), context)
                          .remove("local_login_ticket_kee");
    }

    @Override
    public String getTicket() {
        Context context = BizAgent.getInstance().getAppContext().getApplicationContext();
        return (String) AcEncryptedSpUtils
                .getEncryptedSp(context.getPackageName(), context)
                .get("local_login_ticket_kee", "");
    }
}
