/*
 * Drives the 1Plus login-and-auth page for a v1 token refresh. getIntent queues a dispatch task
 * and then asks a routed provider for the page intent. The static reportResult builds the exit
 * event and is shared by PlusAuthResultObserver and BizTokenRefreshTask.
 */
package com.jalrovik.auth.refresh;

import android.content.Intent;
import android.os.ResultReceiver;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.common.DispatchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.process.BaseProcess;
import com.jalrovik.util.CommonUtils;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.router.Router;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Map;

public final class PlusAuthProcess extends BaseProcess<Object> {

    /**
     * Package-private so the observer and refresh task log under the same tag as this process.
     */
    static final String TAG = "Ac1PlusAuthRefreshProcess";
    public AcBasicInfoBean basicInfo;
    public AcSourceInfo sourceInfo;

    @Override
    public final Intent getIntent() {
        //在主执行器上派发与当前流程相关的任务
        ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new DispatchRunnable(23, this));
        // Any exception here, such as a null from navigation() leading to a NullPointerException
        // or a wrong provider type causing a ClassCastException, is logged and turned into a null
        // intent.
        try {
            Router.getInstance();
            IDiffOverseaOpProvider plusProvider = (IDiffOverseaOpProvider) Router.build("/diff_account_oversea/oversea_op").navigation();
            return plusProvider.getOverseaIntent();
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("IDiffOverseaOpProvider fail: "), TAG);
            return null;
        }
    }

    public PlusAuthProcess(ResultReceiver receiver) {
        super(receiver);
    }

    /**
     * Only a code equal to SUCCESS is labelled "success"; every other code, including server error
     * codes, is labelled "fail". It reads process.basicInfo without a null check.
     */
    public static void reportResult(PlusAuthProcess process, int code, String msg) {
        String requestResult = code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
        Map<String, String> commonMap = CommonUtils.buildSdkExitEvent(process.basicInfo.getSdkVersion(),
                requestResult, code + "", msg);
        TraceManager.Holder.INSTANCE.reportEvent(process.sourceInfo, null, commonMap);
    }
}
