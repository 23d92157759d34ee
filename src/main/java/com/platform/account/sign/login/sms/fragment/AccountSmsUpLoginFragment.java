/*
 * Shows a single login button. Tapping it opens a bottom-styled alert dialog that lists two SIM
 * card choices and a cancel button. A ButtonStateHelper wraps the button, receives configuration
 * changes and is released when the view is destroyed.
 */
package com.platform.account.sign.login.sms.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.sign.R;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountSmsUpLoginFragment extends AccountBaseTraceFragment {

    private COUIButton mBtnLogin;
    private ButtonStateHelper mLoginBtnWrap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLoginBtnWrap is created in initView, so this release relies on onViewCreated having run
        // for the same view.
        mLoginBtnWrap.release();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are passed on to the helper so the wrapped button can respond to
        // them.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    private void initView(View view) {
        mBtnLogin = view.findViewById(R.id.btn_login);
        // The helper wraps the same button that gets the click listener, and each new view gets a
        // new helper.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        mBtnLogin.setOnClickListener((v) -> onLoginButtonClick()
        );
    }

    private void onLoginButtonClick(){
        createSimsOptionsDialog();
    }
    
    private void createSimsOptionsDialog(){

        List<CharSequence> choices = new ArrayList<>();
        choices.add(getResources().getText(R.string.ac_string_half_login_sims_use_card_1));
        choices.add(getResources().getText(R.string.ac_string_half_login_sims_use_card_2));
        // toArray with a zero-length array returns a new array of exactly the list's size, here 2.
        CharSequence[] charSequences = choices.toArray(new CharSequence[0]);

        // requireContext() throws if the fragment is not attached, but clicks only arrive while
        // the view exists.
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Bottom);
        builder.setItems(charSequences, (dialog, which) -> {
            //点击条目
        });
        // The cancel button has no listener, so pressing it only dismisses the dialog.
        builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
        builder.show(mBtnLogin);
    }
}
