package com.platform.account.sign.dialog.verifymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.otp.OtpTypeController;
import com.jalrovik.push.BackgroundTask;
import com.jalrovik.result.SignInResultViewModel;
import com.platform.account.sign.R;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of the other ways to verify (BaseHelper.showOtherVerifyPanel opens it with the calling
 * code "EXTRA_CALLING_CODE_KEY" and "isEmailLoginType"): it asks the server which one-time-code
 * kinds the calling code offers, lists them, and hands the picked one to the sign-in page below
 * through SignInResultViewModel.
 */
public class AccountOtherVerifyMethodPanelFragment extends Fragment {
    /** The methods the server offers, in its order. */
    public final List<String> methods = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        OtpTypeController controller = new ViewModelProvider(this).get(OtpTypeController.class);
        controller.otpLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(16, this));
        // The request sets its answer on the LiveData at once, so it runs on the main thread.
        view.post(new BackgroundTask(3, controller, requireArguments().getString("EXTRA_CALLING_CODE_KEY"),
                new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo()));
    }

    public static void onVerifyMethodsResponse(AccountOtherVerifyMethodPanelFragment fragment, AcNetResponse response) {
        fragment.methods.clear();
        if (response != null && response.isSuccess() && response.getData() instanceof AcOtpTypeResponse
                && ((AcOtpTypeResponse) response.getData()).otpTypes != null) {
            fragment.methods.addAll(((AcOtpTypeResponse) response.getData()).otpTypes);
        }
        ViewGroup list = (ViewGroup) fragment.getView();
        list.removeAllViews();
        for (String method : fragment.methods) {
            TextView row = new TextView(list.getContext());
            row.setText(methodWord(row, method));
            row.setOnClickListener(v -> onVerifyMethodSelected(fragment, method));
            list.addView(row);
        }
    }

    /** The word shown for a method the server names; one without a word is shown by its code. */
    private static CharSequence methodWord(TextView row, String method) {
        int word = "INBOUND_SMS".equals(method) ? R.string.ac_string_ui_upward_msg_verify_label
                : "VOICE".equals(method) ? R.string.ac_string_verify_method_voice
                : "WHATSAPP".equals(method) ? R.string.ac_string_verify_method_whatsapp : 0;
        return word == 0 ? method : row.getContext().getString(word);
    }

    public static void onVerifyMethodSelected(AccountOtherVerifyMethodPanelFragment fragment, String verifyType) {
        new ViewModelProvider(fragment.requireActivity()).get(SignInResultViewModel.class).selectedCodeType.setValue(verifyType);
    }

    /** A method picked from the panel's menu (its title is the method). */
    public static boolean handleMenuItemClick(AccountOtherVerifyMethodPanelFragment fragment, MenuItem item) {
        onVerifyMethodSelected(fragment, String.valueOf(item.getTitle()));
        return true;
    }
}
