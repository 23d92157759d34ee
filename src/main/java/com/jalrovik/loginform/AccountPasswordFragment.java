/*
 * Builds a vertical layout of two inputs in code, the second masking its text as a password. Both
 * inputs are kept in public fields so the dispatcher can empty them. Once the view exists, the
 * fragment observes recordLiveData of the SignInViewModel shared across the activity.
 */
package com.jalrovik.loginform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.signin.SignInViewModel;
import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * The account and password inputs of the password sign-in; picking "other account" or clearing
 * the chosen record empties both (ResultDispatcher kind 18).
 */
public class AccountPasswordFragment extends Fragment {
    public AccountCardSingleInputView accountInput;
    public AccountCardSingleInputView passwordInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        accountInput = new AccountCardSingleInputView(requireContext());
        passwordInput = new AccountCardSingleInputView(requireContext());
        passwordInput.setAccountType(AccountCardSingleInputView.ACCOUNT_TYPE_EMAIL);
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD hides the typed characters.
        passwordInput.getEditText().setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(accountInput);
        layout.addView(passwordInput);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this panel shares one SignInViewModel with the other sign-in
        // fragments of that activity.
        SignInViewModel viewModel = ViewModelProviders.of(requireActivity()).get(SignInViewModel.class);
        // Bound to the view lifecycle, so the observer stops when the view is destroyed and never
        // reaches inputs of a dead view.
        viewModel.recordLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(18, this));
    }
}
