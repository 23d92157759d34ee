package com.jalrovik.device;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.viewmodel.UserCenterViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the user centre home list is built from: the entries of each group (item ids), the count of
 * online devices, the agreement tips, the local cloud services and the per-account switches of the
 * features the user can turn off.
 */
public final class OnlineDeviceCounter {
    /**
     * The entries, group by group: header, tips and messages; my info and security; cloud, find
     * phone, family share, rcc and zen mode; services; omoji; online devices; customer service;
     * logout.
     */
    public final int[][] itemGroups = {
            {-312, -313, -300},
            {-301, -302},
            {-303, -304, -305, -308, -309},
            {-311},
            {-306},
            {-307},
            {-314},
            {-310},
    };
    public final Context context;
    public final AtomicInteger onlineDeviceCount = new AtomicInteger(0);
    public AcTipsDataResponse tipsData;
    public LocalServiceEntity bizConfig;
    public boolean omojiEnabled = true;
    public boolean showOmojiInHeader = false;
    public boolean showToolEntries = true;
    public boolean showCustomerService = false;
    /** The export build has no online devices entry. */
    public boolean isLiteMode;

    public OnlineDeviceCounter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.isLiteMode = DeviceUtil.isExp();
    }

    /** Reads the local cloud services once, or again when forced. */
    public void loadBizConfig(Context context, boolean force) {
        if (bizConfig == null || force) {
            bizConfig = CloudProviderCompat.getLocalServiceEntity();
        }
    }

    /** A service without a mark has no switch and is always on. */
    public boolean isServiceEnabled(String mark, String ssoid) {
        return TextUtils.isEmpty(mark) || UserCenterViewModel.isFunctionOpen(context, mark, ssoid);
    }

    public AcUserCenterListItemBean createCloudItem(int index, int itemId, String ssoid) {
        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
        bean.nodeId = "id_reddot_cloud";
        bean.title = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title);
        bean.summary = context.getString(R.string.ac_string_free_open_cloud);
        bean.iconRes = R.drawable.ac_userinfo_icon_cloud;
        return bean;
    }

    public AcUserCenterListItemBean createFindPhoneItem(int index, int itemId, String ssoid) {
        AcUserCenterListItemBean bean = new AcUserCenterListItemBean(itemId, index);
        bean.nodeId = "id_reddot_find_phone";
        bean.title = context.getString(R.string.ac_string_userinfo_findphone_title);
        bean.summary = context.getString(R.string.ac_string_free_open_findphone);
        bean.iconRes = R.drawable.ac_userinfo_icon_find;
        return bean;
    }
}
