/*
 * Base for dialog fragments that report one click name to the parent fragment manager as a
 * fragment result under "fragment_correspond_request_key", with the name in the "clickEvent"
 * string. Subclasses set clickHandled before sending a button result, so onDestroy sends
 * "btnCancel" only when the dialog goes away without one.
 */
package com.jalrovik.dialog2;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.log.Logger2;

public class BaseDialogFragment extends DialogFragment {

    public boolean clickHandled;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!clickHandled) {
            sendClickEvent("btnCancel");
        }
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    public final void sendClickEvent(String clickEvent) {
        Logger2.info("BaseDialogFragment", "clickEvent:".concat(clickEvent));
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent",clickEvent);
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", bundle);
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }
}
