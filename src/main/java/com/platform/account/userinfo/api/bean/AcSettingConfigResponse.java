package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * One entry of the app settings page: its id and title, the page it opens, and, for an agreement
 * that the entry stands for, whether it is obsolete and its agreement type.
 */
@Keep
public class AcSettingConfigResponse {

    private long settingsId;

    private String title;

    private AcLinkInfoResponse linkInfo;

    private boolean obsolete;

    private String agreementType;

    public long getSettingsId() {
        return settingsId;
    }

    public String getTitle() {
        return title;
    }

    public AcLinkInfoResponse getLinkInfo() {
        return linkInfo;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public String getAgreementType() {
        return agreementType;
    }
}
