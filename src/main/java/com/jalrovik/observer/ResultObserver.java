package com.jalrovik.observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Observes a result for one screen; kind 3 is the answer to ignoring a family invite. */
public final class ResultObserver implements Observer<AcNetResponse> {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultObserver(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(AcNetResponse response) {
        // Kind 3: an ignored invite leaves the list; a refusal shows the server's message.
        FamilyInviteListFragment.InviteMessageListFragment fragment = (FamilyInviteListFragment.InviteMessageListFragment) target;
        AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) extra;
        Logger2.info("AcFamilyInviteMessageFragment", "ignoreInvite code=" + response.getCode() + ",message=" + response.getErrorMessage());
        if (response.isSuccess()) {
            PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                parent.removePreference(preference);
            }
        } else if (!TextUtils.isEmpty(response.getErrorMessage())) {
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(fragment.requireContext());
            builder.setMessage(response.getErrorMessage());
            builder.setPositiveButton(R.string.ac_string_ui_know, null);
            builder.show();
        }
    }
}
