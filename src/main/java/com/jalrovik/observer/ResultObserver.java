package com.jalrovik.observer;

import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.toast.ToastHelper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.family.FamilyMemberListFragment;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Observes a result for one screen; kind 3 is the answer to ignoring a family invite, kind 16 the
 * answer to revoking the invite of the member whose page is open.
 */
public final class ResultObserver implements Observer<AcNetResponse> {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultObserver(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public ResultObserver(int kind, Object target) {
        this(kind, target, null);
    }

    @Override
    public void onChanged(AcNetResponse response) {
        if (kind == 15) {
            // Kind 15: the family share is dissolved; the page closes, or the server's message shows.
            FamilyMemberListHost.FamilyMemberListFragment listFragment = (FamilyMemberListHost.FamilyMemberListFragment) target;
            listFragment.dismissProgressDialog();
            Logger2.info("AcFamilyMemberListFragment", "stopFamilyShare code=" + response.getCode() + ",message=" + response.getErrorMessage());
            if (response.isSuccess()) {
                listFragment.requireActivity().finish();
            } else if (!TextUtils.isEmpty(response.getErrorMessage())) {
                ToastHelper.showText(listFragment.requireContext(), response.getErrorMessage());
            }
            return;
        }
        if (kind == 16) {
            // Kind 16: a revoked invite takes its member off the list and leaves the member page.
            FamilyMemberListFragment.FamilyMemberDetailFragment memberFragment = (FamilyMemberListFragment.FamilyMemberDetailFragment) target;
            memberFragment.dismissProgressDialog();
            Logger2.info("AcFamilyMemberFragment", "revokeInvite code=" + response.getCode() + ",message=" + response.getErrorMessage());
            if (response.isSuccess()) {
                memberFragment.viewModel.getMemberList().remove(memberFragment.selectedMember);
                memberFragment.requireActivity().onBackPressed();
            }
            return;
        }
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
