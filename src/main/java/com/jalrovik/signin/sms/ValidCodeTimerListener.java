/*
 * Observes two kinds of SmsInputFragment events, picked by type. Type 0 receives the activity's
 * dismissEvent and closes the child fragment tagged "AccountSmsInputFragment" when it is a COUI
 * bottom-sheet dialog. Any other type forwards the ValidCodeTimerResult to updateTimerState.
 */
package com.jalrovik.signin.sms;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;

/**
 * 短信输入页事件观察者
 */
public final class ValidCodeTimerListener implements Observer {
    public final int type;
    public final SmsInputFragment fragment;

    public ValidCodeTimerListener(SmsInputFragment smsInputFragment, int type) {
        this.type = type;
        this.fragment = smsInputFragment;
    }

    @Override
    public void onChanged(Object obj) {
        SmsInputFragment smsInputFragment = this.fragment;
        switch (type) {
            case 0:
                String str = (String) obj;
                // The lookup uses the fragment's child manager, so only panels added as children
                // of this fragment are found; a missing tag gives null and nothing happens.
                Fragment panel = smsInputFragment.getChildFragmentManager().findFragmentByTag("AccountSmsInputFragment");
                if (panel instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                    ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) panel).dismiss();
                    return;
                }
                return;
            default:
                // Used with selector 1 on the send-code helper's timer LiveData; the cast expects
                // a ValidCodeTimerResult.
                smsInputFragment.updateTimerState((ValidCodeTimerResult) obj);
        }
    }

}
