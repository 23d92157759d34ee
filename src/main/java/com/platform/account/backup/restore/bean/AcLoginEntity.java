package com.platform.account.backup.restore.bean;

/**
 * A login entry of the SD-card account file.
 */
public class AcLoginEntity {
    private final String accountName;
    private final String password;
    private final String country;

    public AcLoginEntity(String accountName, String password, String country) {
        this.accountName = accountName;
        this.password = password;
        this.country = country;
    }
}
