/*
 * Turns the user's choice in the cloud-data dialog into a logout step result. createView builds a
 * grid of items using the shared LogoutContext's activity, and the three click handlers are tied
 * to this controller. onOptionSelected reads the step, context and callback from the host, writes
 * the choice onto the step and the context, and reports one AcLogoutStepResult per call when a
 * host is set.
 */
package com.jalrovik.logout.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.adapter.CloudDataAdapter;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.dialog2.ActionClickListener;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.dispatch.CloudTipsCallback;
import com.jalrovik.logout.CloudTipsStep;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.webview.MultiActionClickListener;
import com.oplus.account.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.ArrayList;

/**
 * Host must be a CloudTipsCallback whose first, second and third hold the step, the shared
 * LogoutContext and the callback. Without a host, a choice is dropped and no callback fires.
 */
public final class CloudDataSelectController {

    public interface Host {

    }

    /**
     * Must be set before createView, which uses its activity both to inflate the layout and to
     * build the grid layout manager.
     */
    public LogoutContext state;

    public Host host;
    /**
     * Passed to CloudDataAdapter as its selection flag; the String parameter of onOptionSelected
     * has the same name and hides this field inside that method.
     */
    public boolean selected;

    // Option "3": cancel.
    public final ActionClickListener cancelHandler = new ActionClickListener(6, this);

    // Option "1": keep the cloud data.
    public final ActionDialogClickListener confirmHandler = new ActionDialogClickListener(7, this);

    // Option "2": delete it.
    public final MultiActionClickListener deleteHandler = new MultiActionClickListener(6, this);

    public final View createView(ArrayList items) {
        // Inflated with no parent, so the returned view gets layout params only when the caller
        // attaches it.
        View view = LayoutInflater.from(state.activity).inflate(R.layout.ac_layout_dialog_logout_confirm, null);
        RecyclerView list = view.findViewById(R.id.list_view);
        // Four columns with one cell per item, so five items fill one row of four and a second row
        // of one.
        list.setLayoutManager(new GridLayoutManager(state.activity, 4));
        CloudDataAdapter adapter = new CloudDataAdapter(view.getContext(), items, selected);
        list.setAdapter(adapter);
        return view;
    }

    // 选项 "1" 保留云端数据，"2" 删除，"3" 按钮取消，其它视为返回取消
    public final void onOptionSelected(String selected) {
        Host current = host;
        if (current != null) {
            // This cast throws ClassCastException if the host is any other Host implementation.
            CloudTipsCallback dispatch = (CloudTipsCallback) current;
            CloudTipsStep step = dispatch.first;
            int index;
            // A switch on a String throws NullPointerException for null. Example: "4" maps to
            // index 3 and, like "x" mapping to -1, reaches the back-cancel branch with selectState
            // 4.
            switch (selected) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }
            LogoutContext targetContext = dispatch.second;
            LogoutCallback callback = dispatch.third;
            // Only keep and remove pass true as the first argument. Both cancels share code
            // -322015 and differ only in message and in selectState 3 or 4.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        step.selectState = 4;
                        callback.onResponse(new AcLogoutStepResult(false, false, -322015, "cloud data select back cancel"));
                    } else {
                        step.selectState = 3;
                        callback.onResponse(new AcLogoutStepResult(false, false, -322015, "cloud data select btn cancel"));
                    }
                } else {
                    step.selectState = 2;
                    step.removeCloudData = true;
                    // The choice is written to the LogoutContext as well as the step, so holders
                    // of that context see it too.
                    targetContext.removeCloudData = true;
                    callback.onResponse(new AcLogoutStepResult(true, false, -322016, "cloud data select remove"));
                }
            } else {
                step.selectState = 1;
                step.removeCloudData = false;
                targetContext.removeCloudData = false;
                callback.onResponse(new AcLogoutStepResult(true, false, -322014, "cloud data select reserve"));
            }
        }
    }
}
