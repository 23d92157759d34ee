/*
 * Holds parsed service entries, each pairing a service type, group name and ServiceListBean, plus
 * fixed negative ids for built-in items such as nickname, name, sex, birthday, address, child
 * accounts, real-name, mobile, email, emergency and third-party; ServiceListBean.getUrlType
 * switches on several of these ids.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * ServiceParseInfo
 */
@Keep
public class ServiceParseInfo {

    public static final int NICK_ITEM = -110;
    public static final int NAME_ITEM = -111;
    public static final int SEX_ITEM = -112;
    public static final int BIRTHDAY_ITEM = -113;
    public static final int OMOJI_ITEM = -114;
    public static final int PRIVACE_ITEM = -117;

    public static final int ADDRESS_ITEM = -119;
    //子账号管理
    public static final int CHILD_MGR_ITEM = -118;
    //实名认证
    public static final int VERIFY_ITEM = -116;
    public static final int MOBILE_ITEM = -100;
    public static final int EMAIL_ITEM = -101;
    public static final int EMERGENCY_ITEM = -102;
    public static final int THIRD_ITEM = -103;

    public List<ServiceParseItem> serviceItems;

    @Keep
    public static class ServiceParseItem {
        /**
         * Starts as remote when no type is given.
         */
        public String serviceType = ServiceGroup.TYPE_REMOTE;
        public String groupName;
        public ServiceGroup.ServiceListBean serviceItem;
    }
}
