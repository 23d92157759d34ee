/*
 * Singleton that prepares data for the logout screens: a list of app packages with their icons and
 * names, and a list of important reminders fetched from the server. Both lists are filled on the
 * network thread from AccountAppExecutors. setThirdModules starts the package scan at most once
 * per process, while setRemindInfo starts a new fetch on every call and reports the result through
 * a LiveData. The getters return the current list fields directly, so they stay empty until the
 * matching background work finishes.
 */
package com.platform.account.sign.logout.api.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.base.utils.ui.BitmapHelper;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class AcLogoutDataRepository {

    private static final String TAG = "AcLogoutDataRepository";

    /**
     * 第三方模块列表
     */
    private List<ThirdModuleBean> mThirdModuleList = new ArrayList<>();

    /**
     * 重要提醒列表
     */
    private List<AcRemindInfoListResponse.RemindInfoItem> mRemindInfoItem = new ArrayList<>();

    /**
     * 第三方模块是否尚未开始加载,默认为true,首次加载后置为false
     */
    private AtomicBoolean started = new AtomicBoolean(true);

    /**
     * Holder-class idiom: INSTANCE is created lazily the first time getInstance() loads
     * SingleHolder, and class initialization makes that creation happen only once.
     */
    private static class SingleHolder {
        private static final AcLogoutDataRepository INSTANCE = new AcLogoutDataRepository();
    }

    public static AcLogoutDataRepository getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 创建第三方模块内容
     *
     * @param context    上下文
     * @param packageName 包名
     * @return 第三方模块
     */
    private ThirdModuleBean createThirdModuleBean(Context context, String packageName) {
        ThirdModuleBean thirdModuleBean = new ThirdModuleBean();
        thirdModuleBean.packageName = packageName;
        Drawable packageIcon = AppInfoUtil.getPackageIcon(context, packageName);
        // Adaptive icons are drawn into a plain Bitmap and rewrapped as a BitmapDrawable. The
        // check runs only when OSVersionUtil.hasO() holds, since the AdaptiveIconDrawable type is
        // used there.
        if (OSVersionUtil.hasO() && packageIcon instanceof AdaptiveIconDrawable) {
            Bitmap icon = BitmapHelper.drawableToBitmap(
                    (AdaptiveIconDrawable) packageIcon);
            packageIcon = new BitmapDrawable(context.getResources(), icon);
        }

        thirdModuleBean.moduleIcon = packageIcon;
        thirdModuleBean.moduleName = AppInfoUtil.getAppName(context, packageName);
        AccountLogUtil.i(TAG, "createThirdModuleBean packageName=" + packageName + ",moduleName=" +
                thirdModuleBean.moduleName);

        // A package with no icon or an empty app name yields null, and handleThirdModules then
        // leaves it out of the list.
        if (thirdModuleBean.moduleIcon == null
                || TextUtils.isEmpty(thirdModuleBean.moduleName)) {
            return null;
        }
        return thirdModuleBean;
    }

    /**
     * 处理第三方模块包名及信息
     *
     * @param context 上下文
     */
    private void handleThirdModules(Context context) {
        // The candidate package list differs by region. Overseas builds get five packages; other
        // builds get five, plus one more when OSVersionUtil.hasR() holds. Most names come from
        // UCXor8Util instead of string literals; contacts is the only literal.
        List<String> mThirdModulePackage = new ArrayList<>();
        if (AppInfoUtil.isOverseaOp(context)) {
            mThirdModulePackage.add(UCXor8Util.getOverSeaOpGalleryPackageName());
            mThirdModulePackage.add("com.android.contacts");
            mThirdModulePackage.add(UCXor8Util.getOverSeaOpWifiPackageName());
            mThirdModulePackage.add(UCXor8Util.getOverSeaOpNotePackageName());
            mThirdModulePackage.add(UCXor8Util.getOverSeaOpRecordPackageName());
        } else {
            mThirdModulePackage.add(UCXor8Util.getGallery3DMultPackageName());
            mThirdModulePackage.add("com.android.contacts");
            mThirdModulePackage.add(UCXor8Util.getCalendarMultPackageName());
            mThirdModulePackage.add(UCXor8Util.getNoteMultPackageName());
            mThirdModulePackage.add(UCXor8Util.getBrowserMultPackageName());
            if (OSVersionUtil.hasR()) {
                mThirdModulePackage.add(UCXor8Util.encrypt(""));
            }
        }


        // The shared list is cleared before it is refilled, so a second run replaces the entries
        // instead of duplicating them.
        mThirdModuleList.clear();

        // Order is kept: modules appear in the same order as the package names above, minus any
        // that createThirdModuleBean rejected.
        for (String packageName : mThirdModulePackage) {
            ThirdModuleBean thirdModuleBean = createThirdModuleBean(context, packageName);
            if (thirdModuleBean != null) {
                mThirdModuleList.add(thirdModuleBean);
            }
        }
    }

    /**
     * 请求重要提醒
     *
     * @param mAcSourceInfo 提醒源信息
     * @return 重要提醒返回数据
     */
    private AcNetResponse<AcRemindInfoListResponse, Object> requestRemindInfo(AcSourceInfo mAcSourceInfo) {
        // Runs synchronously, so it must only be called from the background task in setRemindInfo.
        Call<AcNetResponse<AcRemindInfoListResponse, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(AcLogoutApiService.class)
                .requestRemindInfo();
        AcNetResponse<AcRemindInfoListResponse, Object> response = AcAppNetManager.getInstance()
                .retrofitCallSync(call, mAcSourceInfo);
        AccountLogUtil.i(TAG, "requestRemindInfo isSuccess: " + response.isSuccess());
        return response;
    }

    /**
     * 通过Arouter获取accessToken
     *
     * @return accessToken
     */
    public String getAccessToken() {
        return ArouterRouter.getInstance().getProvider(ICoreProvider.class).getAccessToken();
    }

    /**
     * 获取重要提醒
     *
     * @return 重要提醒
     */
    public List<AcRemindInfoListResponse.RemindInfoItem> getRemindInfo() {
        // The field is reassigned by each setRemindInfo run, so a reference taken before a fetch
        // does not see that fetch's result.
        return mRemindInfoItem;
    }

    /**
     * 获取第三方模块
     *
     * @return 第三方模块
     */
    public List<ThirdModuleBean> getThirdModules() {
        // The returned list is the same object that handleThirdModules clears and refills on the
        // network thread, so it stays empty until the first scan has finished.
        return mThirdModuleList;
    }

    /**
     * 设置重要提醒成功后，使用liveData异步通知
     *
     * @param acSourceInfo 提醒源信息
     * @return 重要提醒列表的LiveData
     */
    public MutableLiveData<List<AcRemindInfoListResponse.RemindInfoItem>> setRemindInfo(AcSourceInfo acSourceInfo) {
        // A fresh LiveData is created per call, so each caller observes only the result of the
        // fetch it started.
        final MutableLiveData<List<AcRemindInfoListResponse.RemindInfoItem>> data = new MutableLiveData<>();
        AccountLogUtil.i(TAG,"requestRemindInfo");
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcNetResponse<AcRemindInfoListResponse, Object> response = requestRemindInfo(acSourceInfo);
            // The field is reset to an empty list before the outcome is checked. A failed or
            // data-less response therefore leaves getRemindInfo() empty and posts nothing to the
            // LiveData.
            mRemindInfoItem = new ArrayList<>();
            if (response.isSuccess() && response.getData() != null) {
                List<AcRemindInfoListResponse.RemindInfoItem> remindInfoList = response.getData().remindInfoList;
                // A successful response with a null remindInfoList becomes an empty list. That
                // empty list is still posted, so observers can tell "no reminders" apart from a
                // failure, which posts nothing.
                mRemindInfoItem = remindInfoList != null ? remindInfoList : new ArrayList<>();
                data.postValue(mRemindInfoItem);
            }
        });
        return data;

    }

    /**
     * 设置第三方模块
     *
     * @param context 上下文
     */
    public void setThirdModules(Context context) {
        // compareAndSet flips started from true to false exactly once. Only the first caller
        // schedules the scan; every later call, even with another Context, does nothing for the
        // life of the singleton.
        if (this.started.compareAndSet(true, false)) {
            AccountLogUtil.i(TAG,"setThirdModules");
            // The scan holds on to the passed Context until the task runs on the network thread.
            AccountAppExecutors.get().networkThread().execute(() -> handleThirdModules(context));
        }
    }
}
