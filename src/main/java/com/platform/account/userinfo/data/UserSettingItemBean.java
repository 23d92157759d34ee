/*
 * Describes one row of the settings list: its dlName, group and position in that group, red-dot
 * state and text, title and summary lines, link data, icon, node id and visibility. Rows are
 * visible unless a constructor is passed false. The constructors differ only in which of group,
 * index, visibility and node id they set, and the fields they skip keep their defaults.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * 设置列表item Bean
 */
public class UserSettingItemBean {

    public static final String DL_NAME_ONLINE_DEVICE = "online_device";
    public static final String DL_NAME_SHARE_FAMILY = "share_family";
    public static final String DL_NAME_ZEN_MODE = "zen_mode";
    public static final String DL_NAME_FIND_PHONE = "find_phone";
    public static final String DL_NAME_LOGIN_SECURITY = "login_security";
    public static final String DL_NAME_LOGOUT = "logout";
    public static final String DL_NAME_SEVICES = "sevices";
    public static final String DL_NAME_MY_INFO = "my_info";
    public static final String DL_NAME_RCC_SERVICE = "rcc";
    public static final String DL_NAME_OMOJI = "omoji";
    public static final String DL_NAME_OCLOUD = "ocloud";

    public String dlName;
    public String isOn = "";

    public int group;
    public int groupIndex;
    public boolean hasReddot;
    /*小红点文案*/
    public String reddotContent;


    public String title;
    public String summary;
    /*副标题子脚本*/
    public String subSummary;
    public String subscript;
    //dl跳转model
    public AcLinkInfoResponse linkInfo;
    public int deviceCount;
    //icon src
    public int iconRes;
    public int summaryTextColor;
    //是否展示列表item
    public boolean isShowItem = true;
    public String iconUrl;
    // 节点
    public String nodeId;

    /**
     * Leaves group and groupIndex at 0, nodeId null and isShowItem true.
     */
    public UserSettingItemBean(String dlName) {
        this.dlName = dlName;
    }

    public String getDisplaySummary() {
        // Prefers the red-dot text: when reddotContent is null or empty the summary is returned
        // instead. Example: summary "A" with reddotContent "B" gives "B", and with reddotContent
        // null gives "A".
        return TextUtils.isEmpty(reddotContent) ? summary : reddotContent;
    }

    public UserSettingItemBean(String dlName, boolean isShowItem) {
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }


    public UserSettingItemBean(String dlName, int group, int groupIndex, boolean isShowItem) {
        this.group = group;
        this.groupIndex = groupIndex;
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }

    /**
     * The only constructor that sets nodeId; the others leave it null.
     */
    public UserSettingItemBean(String dlName, int group, int groupIndex, boolean isShowItem, String nodeId) {
        this.group = group;
        this.groupIndex = groupIndex;
        this.dlName = dlName;
        this.isShowItem = isShowItem;
        this.nodeId = nodeId;
    }

}
