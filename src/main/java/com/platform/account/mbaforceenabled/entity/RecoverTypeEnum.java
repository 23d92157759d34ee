package com.platform.account.mbaforceenabled.entity;

/** How the user is led to turn a disabled app back on. */
public enum RecoverTypeEnum {
    DIALOG_GUIDE("dialog"),
    SNACK_BAR_GUIDE("snackBar"),
    SETTINGS_GUIDE("settings");

    public final String type;

    RecoverTypeEnum(String type) {
        this.type = type;
    }

    /** The type a page names; an unknown or missing name is the dialog guide. */
    public static RecoverTypeEnum getEnumByTypeString(String type) {
        for (RecoverTypeEnum value : values()) {
            if (value.type.equalsIgnoreCase(String.valueOf(type))) {
                return value;
            }
        }
        return DIALOG_GUIDE;
    }
}
