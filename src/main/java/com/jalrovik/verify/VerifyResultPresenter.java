package com.jalrovik.verify;

import android.app.Activity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The logout screen's remind info, kept per screen once the server gave it, and the cloud apps it names. */
public final class VerifyResultPresenter {
    private static final Map<Activity, AcRemindInfoListResponse> REMIND_INFO = new WeakHashMap<>();

    public static synchronized void cacheRemindInfo(Activity activity, AcRemindInfoListResponse remindInfo) {
        REMIND_INFO.put(activity, remindInfo);
    }

    public static synchronized boolean hasCachedRemind(Activity activity) {
        return REMIND_INFO.get(activity) != null;
    }

    public static synchronized AcRemindInfoListResponse getCachedRemindInfo(Activity activity) {
        return REMIND_INFO.get(activity);
    }

    public static AcRemindInfoListResponse getRemindInfo(Activity activity) {
        return getCachedRemindInfo(activity);
    }

    /** The apps of the list that are installed here: the ones whose cloud data the dialog shows. */
    public static ArrayList<String> getSupportCloudList(Activity activity, List<String> packages) {
        ArrayList<String> installed = new ArrayList<>();
        if (packages != null) {
            for (String packageName : packages) {
                if (AppInfoUtil.hasAPK(activity, packageName)) {
                    installed.add(packageName);
                }
            }
        }
        return installed;
    }

    /** The verified sign-in goes back to the calling page (RESULT_OK), which then closes (game centre switch). */
    public static void showResult(Activity activity, AcSourceInfo sourceInfo) {
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
