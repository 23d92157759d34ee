package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * What the logout screens remind the user of (each item a title and its text), and the apps
 * whose cloud data can be kept.
 */
@Keep
public class AcRemindInfoListResponse {
    public List<RemindInfoItem> remindInfoList = new ArrayList<>();
    public List<String> supportCloudPackages = new ArrayList<>();
    /** Whether the logout screens show the new cloud data dialog. */
    public boolean useNewDialog;

    public boolean isUseNewDialog() {
        return useNewDialog;
    }

    public List<String> getSupportCloudPackages() {
        return supportCloudPackages;
    }

    @Keep
    public static class RemindInfoItem {
        public String title;
        public String content;
    }
}
