/*
 * Carries the boot guide screen's outcome back to its caller: which exit the user took, plus three
 * JSON strings for the backup list, the backup card and the switch states. CloudBootGuideActivity
 * receives it from BootGuideManager.buildResult and puts it in its result Intent under
 * "extra_result_data". Being Serializable is what lets it travel as an Intent extra.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CloudBootGuideResult implements Serializable {

    /** 返回键关闭开机引导界面 */
    public static final int CLICK_TYPE_BACK = 0;
    /** 同意开启后关闭开机引导界面 */
    public static final int CLICK_TYPE_AGREE = 1;
    /** 所有开关均关闭时点击开启按钮，视为跳过 */
    public static final int CLICK_TYPE_SKIP = -1;

    /** 同步开关 key */
    public static final String CLOUD_SWITCH_KEY_SYNC = "cloud_switch_key_sync";
    /** 备份开关 key */
    public static final String CLOUD_SWITCH_KEY_BACKUP = "cloud_switch_key_backup";
    /** 找回手机开关 key */
    public static final String CLOUD_SWITCH_KEY_PHONE = "cloud_switch_key_phone";

    /**
     * 点击按钮类型
     *
     * @see CloudBootGuideResult#CLICK_TYPE_BACK
     * @see CloudBootGuideResult#CLICK_TYPE_AGREE
     * @see CloudBootGuideResult#CLICK_TYPE_SKIP
     */
    public int clickType;
    /** 备份列表（JSON 字符串） */
    public String backupListJson;
    /** 备份卡片信息（JSON 字符串） */
    public String backupCardJson;
    /**
     * 开关状态（JSON 字符串）
     *
     * key 见 CLOUD_SWITCH_KEY_SYNC、CLOUD_SWITCH_KEY_BACKUP、CLOUD_SWITCH_KEY_PHONE
     */
    public String switchStatusJson;

    @Override
    public String toString() {
        // A null JSON field is printed inside quotes as 'null', so this output cannot tell a null
        // field from the literal text null.
        return "CloudBootGuideResult{"
                + "clickType=" + this.clickType
                + ", backupListJson='" + this.backupListJson
                + "', backupCardJson='" + this.backupCardJson
                + "', switchStatusJson='" + this.switchStatusJson + "'}";
    }

}
