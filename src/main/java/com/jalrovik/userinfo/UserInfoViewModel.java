package com.jalrovik.userinfo;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean;
import com.platform.account.userinfo.viewmodel.UserInfoViewDetailModel;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

/** The state of the avatar preview page, scoped to its fragment. */
public final class UserInfoViewModel extends ViewModel {

    /**
     * Opens the web page of a user info service row: the URL that the config names by the row's
     * URL type, with source nodeId_labelStatus added to its query. A row without URL type, or a
     * config without URL, opens nothing.
     */
    public static void openServicePage(FragmentActivity activity, AcUserInfoServiceItemBean item, AcSourceInfo sourceInfo) {
        if (TextUtils.isEmpty(item.urlType)) {
            Logger2.error("UserInfoViewModel", item.serviceName + " urlType is empty");
            return;
        }
        UcConfigManager.getInstance().getUrl(item.urlType, sourceInfo).observe(activity, resource -> {
            if (!Resource.isSuccessed(resource.status) || TextUtils.isEmpty(resource.data)) {
                return;
            }
            String url = resource.data + (resource.data.contains("?") ? "&" : "?") + "source=" + item.nodeId + "_" + item.labelStatus;
            AccountWebViewManager.openWebView(activity, url, null, null);
        });
    }

    /** The child-account teenage verification before the birthday page; answers its result. */
    public LiveData<TeenageAuthResultData> requestModifyUrl(FragmentActivity activity, String processToken, AcSourceInfo sourceInfo) {
        return new UserInfoViewDetailModel().openTeenageVerify(activity, processToken, sourceInfo);
    }
}
