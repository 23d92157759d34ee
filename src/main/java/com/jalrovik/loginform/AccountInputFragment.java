package com.jalrovik.loginform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.signin.SignInViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * The account input of a sign-in page: with login records it offers them in a drop-down, without
 * any it drops the drop-down icon (ResultDispatcher kind 19).
 */
public class AccountInputFragment extends Fragment {
    public AccountCardSingleInputView accountInput;
    public SignInViewModel recordViewModel;
    /** The length of the phone number typed so far (traced with the drop-down). */
    public int phoneLength;
    /** The login type id that the typed account is matched under (set by the page that shows it). */
    public String inputType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        accountInput = new AccountCardSingleInputView(requireContext());
        return accountInput;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordViewModel = ViewModelProviders.of(requireActivity()).get(SignInViewModel.class);
        recordViewModel.loginRecords.observe(getViewLifecycleOwner(), new ResultDispatcher(19, this));
        recordViewModel.loadRecords();
    }

    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
