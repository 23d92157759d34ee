package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * The signed-in account as the data center hands it out.
 */
@Keep
public class AcDbUserInfo {
    public String ssoid;
    public String accountName;
    public String userName;
    public String avatar;
    public String country;
}
