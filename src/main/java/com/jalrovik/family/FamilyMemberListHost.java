package com.jalrovik.family;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.settings.SettingsPreferenceFragment;
import com.platform.account.family.viewmodel.FamilyShareViewModel;

/** Holds the family share member list page, from which the user leaves the family share. */
public final class FamilyMemberListHost {
    private FamilyMemberListHost() {
    }

    /** The family's members, shared with the other family pages through the activity's view model. */
    public static class FamilyMemberListFragment extends SettingsPreferenceFragment {
        public androidx.appcompat.app.AlertDialog progressDialog;
        public FamilyShareViewModel viewModel;
        /** The number of invites the signed-in user has sent, as the last invite query answered it. */
        public int inviteCount;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            dismissProgressDialog();
        }

        public void showProgressDialog(@StringRes int messageId) {
            // A dialog that is already showing gets the new title instead of a second dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setTitle(messageId);
            } else {
                Context context = requireContext();
                progressDialog = new LoadingDialogBuilder(context, getString(messageId)).create();
                progressDialog.show();
            }
        }

        /** Takes the number of sent invites (DispatchObserver kind 13, after the invite query). */
        public void updateInviteCount(int count) {
            inviteCount = count;
        }

        public void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
