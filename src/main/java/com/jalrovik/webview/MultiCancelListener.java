/*
 * Dialog cancel listener driven by a type code. Type 0 cancels a pending JavaScript result, and
 * any other type logs a cancel trace for the avatar picker and then closes its picker dialog. The
 * target must be of the class that its branch casts to.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class MultiCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final Object target;

    public MultiCancelListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                JsResult result = (JsResult) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                // This branch cancels, whereas JsResultCancelListener's type 0 confirms on the
                // same event, so which listener is attached decides what the script sees.
                result.cancel();
                return;
            default:
                AvatarSelectDialogFragment avatarSelectDialogFragment = (AvatarSelectDialogFragment) obj;
                avatarSelectDialogFragment.getClass();
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo acSourceInfo = avatarSelectDialogFragment.sourceInfo;
                String str2 = avatarSelectDialogFragment.origin;
                // newMap seeds the map with the event_id and log_tag pairs, and four more keys are
                // added below, including the picker's origin.
                HashMap map = TraceMaps.newMap("event_id", "cancel_btn", 6, "log_tag", "avatar_modification");
                map.put("type", "click");
                map.put("event_result", "page");
                map.put("page_mode", "native_page");
                map.put("origin", str2);
                traceManager.trace(acSourceInfo, null, Collections.unmodifiableMap(map));
                // The trace is sent before the picker dialog is dismissed, so the event records
                // the fragment's state at the moment of the cancel.
                avatarSelectDialogFragment.dismissPickerDialog();
                return;
        }
    }
}
