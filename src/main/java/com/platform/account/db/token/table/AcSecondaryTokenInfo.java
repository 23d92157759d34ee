package com.platform.account.db.token.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The secondary token that one calling app holds for the signed-in account.
 */
@Keep
@Entity(tableName = "account_secondary_token_tb")
public class AcSecondaryTokenInfo {
    @PrimaryKey
    @NonNull
    public String pkgName = "";
    public String ssoid;
    public String secondaryToken;
    public long updateTime;
    /** The extra JSON of a row restored from the old account database; not stored. */
    @Ignore
    public String json;

    public AcSecondaryTokenInfo() {
    }

    /** A row restored from the old account database (the package sign and row id are not stored). */
    @Ignore
    public AcSecondaryTokenInfo(String userId, String pkg, String packageSign, String secondaryToken, String id, String json) {
        this.ssoid = userId;
        this.pkgName = pkg;
        this.secondaryToken = secondaryToken;
        this.json = json;
    }

    public String getUserId() {
        return ssoid;
    }

    public String getPkg() {
        return pkgName;
    }

    public String getJson() {
        return json;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
