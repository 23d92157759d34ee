/*
 * Handles a click on a button of the operate dialog. It first builds a trace event tagged as a
 * click, carrying the button's toast text as the result and the dialog's id, and sends it. Only
 * after that does it hand the click to the agent. Because of this order, the event is already sent
 * even if the agent's handling fails.
 */
package com.jalrovik.click;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.common.TraceMaps;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;

/** A button of the operate dialog: the click is traced for the dialog, then handled by the agent. */
public final class ButtonClickHandler implements OperateDialogAgent.OnButtonClickListener {
    private final OperateDialogAgent agent;
    private final FragmentActivity activity;
    private final AcSourceInfo sourceInfo;
    private final AcUserCenterDialogResponse response;

    public ButtonClickHandler(OperateDialogAgent agent, FragmentActivity activity, AcSourceInfo sourceInfo,
                              AcUserCenterDialogResponse response) {
        this.agent = agent;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
        this.response = response;
    }

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        HashMap<String, String> map = TraceMaps.newMap("log_tag", "self_page", 5, "event_id", "improve_data_dialog");
        map.put("type", "click");
        // The button's toast text is recorded as the event result.
        map.put("event_result", btnContent.getToast());
        // The dialog id comes from the response the handler was built with, turned into a string.
        map.put("dialog_id", String.valueOf(response.getId()));
        // The tracker receives a read-only view of the map, so it cannot change the entries built
        // here.
        TraceManager.Holder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
        agent.onButtonClick(true, activity, sourceInfo, btnContent);
    }
}
