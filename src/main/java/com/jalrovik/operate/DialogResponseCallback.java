/*
 * Observes a value and, depending on a type code fixed at construction, either shows the operate
 * dialog or reports the result of a passkey request. The three untyped slots mean different things
 * for each type. For type 0 they are the agent, a fragment and source info. For any other type
 * they are a data string, an AuthCallback and the activity used for the toast. Callers must pass
 * objects that match the type, because each branch casts them directly.
 */
package com.jalrovik.operate;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.AppCommon;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.click.ButtonClickHandler;
import com.jalrovik.common.TraceMaps;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.repository.OperateRepository;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DialogResponseCallback implements Observer {

    private final int type;
    private final Object first;
    private final Object second;
    private final Object third;

    public DialogResponseCallback(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // type 0 shows the operate dialog, any other type handles the passkey request result
    @Override
    public final void onChanged(Object value) {
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        switch (type) {
            case 0:
                {
                    // The cast throws ClassCastException if the observed value is not a dialog
                    // response.
                    AcUserCenterDialogResponse response = (AcUserCenterDialogResponse) value;
                    OperateDialogAgent agent = (OperateDialogAgent) first;
                    // requireActivity throws if the fragment is not attached when the value
                    // changes.
                    FragmentActivity activity = ((Fragment) second).requireActivity();
                    if (!response.isVisible()) {
                        Logger2.info("AcOperaDialogAgent", "showOperateDialog isVisible false");
                    } else {
                        OperateRepository repository = agent.viewModel.repository;
                        Context context = AppCommon.Holder.INSTANCE.context;
                        // The time is stamped before saving so that fetchOperateConfig can later
                        // measure the toast interval from the moment the dialog was last shown.
                        response.setLastVisibleTimestamp(System.currentTimeMillis());
                        // The key is scoped to the repository's ssoid and matches the key
                        // fetchOperateConfig reads back, so each user keeps a separate cache.
                        AccountPrefs.putValue(context, "user_center_dialog_config_" + repository.ssoid, JsonUtils.toJson(response));
                        TraceManager traceManager = TraceManager.Holder.INSTANCE;
                        String dialogId = String.valueOf(response.getId());
                        HashMap map = TraceMaps.newMap("log_tag", "self_page", 5, "event_id", "improve_data_dialog");
                        map.put("type", "view");
                        map.put("event_result", "empty");
                        map.put("dialog_id", dialogId);
                        // The tracked map is read-only from this point on.
                        Map traceMap = Collections.unmodifiableMap(map);
                        AcSourceInfo info = (AcSourceInfo) third;
                        traceManager.track(info, null, traceMap);
                        // The click handler receives the agent, activity, source info and response
                        // so that a button press can be routed back into onButtonClick.
                        OperateDialogAgent.buildDialog(activity, response, new ButtonClickHandler(agent, activity, info, response)).show();
                    }
                    return;
                }
            default:
                {
                    AcNetResponse response = (AcNetResponse) value;
                    Logger2.info("CredentialHelper", "requestPasskeyFinish:" + response.isSuccess());
                    boolean success = response.isSuccess();
                    AuthCallback callback = (AuthCallback) second;
                    if (success) {
                        // On success the callback gets the string supplied at construction, not
                        // anything taken from the response.
                        String data = (String) first;
                        Logger2.info("CredentialHelper", "requestPasskeyFinish:" + data);
                        callback.onSuccess(data);
                    } else {
                        String errorMessage = response.getErrorMessage();
                        ToastHelper.show((FragmentActivity) third, errorMessage);
                        // A failure reports a fixed code plus the same server message that the
                        // toast shows.
                        callback.onFailure(-318079, response.getErrorMessage());
                    }
                    return;
                }
        }
    }
}
