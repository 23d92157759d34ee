package com.platform.account.backup.restore.bean;

import java.util.List;

/**
 * The SD-card account file: the old-database account rows and the login entries.
 */
public class AcSDAccountEntity {
    private final List<AcOldDbAccountEntity> accountList;
    private final List<AcLoginEntity> loginList;

    public AcSDAccountEntity(List<AcOldDbAccountEntity> accountList, List<AcLoginEntity> loginList) {
        this.accountList = accountList;
        this.loginList = loginList;
    }
}
