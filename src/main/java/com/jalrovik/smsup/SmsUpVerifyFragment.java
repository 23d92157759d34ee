/*
 * Builds the SMS upstream page from its arguments and views, then starts its load-and-show cycle
 * at once. The fragment observes its own SmsLoginViewModel for the random code and calls the
 * loader with a direct click, so no user tap is needed for the first load. The
 * LoginRegisterGlobalViewModel is taken from the activity, so it is the same instance the
 * activity's other fragments see.
 */
package com.jalrovik.smsup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.smslogin.SmsLoginViewModel;
import com.jalrovik.ui.MultiClickListener;
import com.oplus.account.R;

/**
 * SMS upstream verification: the page shows the random code and the number that the user sends it
 * to from the phone number given in the arguments. The code is loaded through MultiClickListener
 * kind 6 (also the retry of the error view) and shown by ResultDispatcher kind 17.
 */
public class SmsUpVerifyFragment extends Fragment {
    /**
     * These keys are the contract with whoever builds this fragment's argument Bundle. A value put
     * under any other key is read as null.
     */
    public static final String EXTRA_PHONE_NUMBER_KEY = "EXTRA_PHONE_NUMBER_KEY";
    public static final String EXTRA_CALLING_CODE_KEY = "EXTRA_CALLING_CODE_KEY";
    public static final String EXTRA_PROCESS_TOKEN_KEY = "EXTRA_PROCESS_TOKEN_KEY";
    public static final String EXTRA_REQUEST_ID_KEY = "EXTRA_REQUEST_ID_KEY";

    public SmsLoginViewModel viewModel;
    /**
     * Scoped to the activity, unlike viewModel, so state put here by earlier sign-in pages is
     * readable on this one.
     */
    public LoginRegisterGlobalViewModel sourceHolder;
    public String countryCode;
    public String phoneNumber;
    public String processToken;
    public String requestId;
    public View contentLayout;
    public TextView tipsText;
    public TextView randCodeText;
    public TextView numberText;
    public COUIEmptyStateView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_verify, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so a code loaded before a configuration change is kept by the
        // model, but no other fragment sees it.
        viewModel = ViewModelProviders.of(this).get(SmsLoginViewModel.class);
        sourceHolder = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // With no arguments an empty Bundle is used, so the four fields below come out null
        // instead of a null-pointer failure.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        countryCode = args.getString(EXTRA_CALLING_CODE_KEY);
        phoneNumber = args.getString(EXTRA_PHONE_NUMBER_KEY);
        processToken = args.getString(EXTRA_PROCESS_TOKEN_KEY);
        requestId = args.getString(EXTRA_REQUEST_ID_KEY);
        contentLayout = view.findViewById(R.id.content_page);
        tipsText = view.findViewById(R.id.tv_bind_phone_tips);
        randCodeText = view.findViewById(R.id.tv_sms_content);
        numberText = view.findViewById(R.id.tv_addressee);
        emptyView = view.findViewById(R.id.empty_state_view);
        // Bound to the view's lifecycle owner, so updates stop when the view is destroyed, and a
        // recreated view registers a fresh observer instead of piling up old ones.
        viewModel.smsRandCodeLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(17, this));
        // onClick is called directly with the root view, so the first load takes the same path as
        // the error view's retry.
        new MultiClickListener(6, this).onClick(view);
    }
}
