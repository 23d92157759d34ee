/*
 * Fetches the user-center dialog config over the network, decides whether it should be shown, and
 * publishes it through operateConfig to observers. Visibility needs two things. First, a rule that
 * compares the fresh response with the copy cached in preferences under the user's ssoid. Second,
 * at least one button in the config. A separate static check decides about the resale dialog from
 * two stored longs. The network call returns its response directly and the result goes out through
 * postValue, so the fetch can run off the main thread.
 */
package com.jalrovik.operate;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.AppCommon;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.logging.LogUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.repository.OperateRepository;
import com.jalrovik.router.Router;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.HashMap;

import retrofit2.Call;
import android.content.Context;

public final class OperateDialogViewModel extends ViewModel {

    public final MutableLiveData<AcUserCenterDialogResponse> operateConfig = new MutableLiveData<>();
    public final MutableLiveData<AcUserCenterDialogResponse> auxiliaryConfig = new MutableLiveData<>();
    /**
     * Its ssoid is set on each fetch, and DialogResponseCallback also reads it to build the cache
     * key.
     */
    public final OperateRepository repository = new OperateRepository();

    public static boolean isNeedShowResaleDialog(FragmentActivity fragmentActivity) {
        // -1 is the default for both reads and stands for "not stored".
        Long valueOf = -1L;
        long longValue = AccountPrefs.getValue(fragmentActivity, "resale_mobile_operate_time", valueOf).longValue();
        long longValue2 = AccountPrefs.readValue(fragmentActivity.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "resale_mobile_time_interval", valueOf).longValue();
        // If either value is missing or negative, the dialog is shown.
        if (longValue < 0 || longValue2 < 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A stored time that is not yet in the past also means show.
        if (currentTimeMillis <= longValue) {
            Logger2.info("AcOperateDialogViewModel",
                    new StringBuilder("fetchDialogConfig  currentTimeMillis:").append(currentTimeMillis)
                    .append(" ,  resale_mobile_operate_time:").append(longValue).append(" ,resale_mobile_time_interval:")
                    .append(longValue2).toString());
            return true;
        }
        // Example: operate time 1000, interval 500 and now 1600 give 600 > 500, so the result is
        // true; now 1400 gives false.
        boolean z = currentTimeMillis - longValue > longValue2;
        LogUtils.logBoolean("isNeedShowResaleMobileDialog ", "AcOperateDialogViewModel", z);
        return z;
    }

    // Loads the dialog config and marks it visible unless the cached copy is unchanged and still within its interval
    public final void fetchOperateConfig(AcSourceInfo acSourceInfo) {
        OperateRepository repo = repository;
        Router.getInstance();
        // ssoid must be set before the cache key below is built, because the dialog path saves
        // under the same key.
        repo.ssoid = Router.navigation(ICoreProvider.class).getDbUserInfo().ssoid;
        Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call = repo.api.getUserCenterDialogConfig(new HashMap<>());
        AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(call, acSourceInfo);
        if (response.isSuccess() && response.getData() != null) {
            AcUserCenterDialogResponse data = (AcUserCenterDialogResponse) response.getData();
            // The empty default means no cached copy exists, which leaves lastResponse null and
            // makes the rule visible.
            String cached = AccountPrefs.getValue(AppCommon.Holder.INSTANCE.context, "user_center_dialog_config_" + repo.ssoid, "");
            AcUserCenterDialogResponse lastResponse;
            if (!TextUtils.isEmpty(cached)) {
                lastResponse = (AcUserCenterDialogResponse) JsonUtils.stringToObject(AcUserCenterDialogResponse.class, cached);
            } else {
                lastResponse = null;
            }
            // Example: a cached copy with the same content, last shown at 1000 with interval 500,
            // gives false at now 1400, because 400 is not over 500. Changed content makes the rule
            // true whatever the time.
            boolean ruleVisible = lastResponse == null || !lastResponse.areTheSameContent(data)
                    || System.currentTimeMillis() - lastResponse.getLastVisibleTimestamp() > lastResponse.getToastInterval();
            AcUserCenterDialogResponse.ToastContent toastContent = ((AcUserCenterDialogResponse) response.getData())
                    .getToastContent();
            boolean configValid;
            if (toastContent == null) {
                configValid = false;
            } else {
                // The config counts as valid only if it has a non-empty button list.
                configValid = !BaseHelper.isEmptyList(toastContent.getBtnContent());
            }
            Logger2.info("AcOperateApiRepository",
                    "isDialogAdapterRuleVisible=" + ruleVisible + ",isDialogConfigValid=" + configValid);
            ((AcUserCenterDialogResponse) response.getData()).setVisible(ruleVisible && configValid);
        }
        // Failed fetches post nothing. Successful data is posted even when it is marked not
        // visible, so the observer has to check isVisible.
        if (!response.isSuccess()) {
            Logger2.info("AcOperateDialogViewModel", "realGetOperateConfig false");
            return;
        }
        AcUserCenterDialogResponse data = (AcUserCenterDialogResponse) response.getData();
        if (data == null) {
            Logger2.info("AcOperateDialogViewModel", "realGetOperateConfig data == null");
            return;
        }
        operateConfig.postValue(data);
    }

}
