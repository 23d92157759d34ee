/*
 * Observes two kinds of SmsInputFragment events, picked by the type fixed at construction. Type 0
 * takes a code-type name from SignInResultViewModel.selectedCodeType. Inbound SMS swaps the page
 * for AccountSmsUpVerifyFragment, and voice or WhatsApp resends through sendValidCode and closes
 * the tagged bottom-sheet panel. Any other type takes a SendCodeResult. On success it refreshes
 * the button, focuses the code input and may show a voice or WhatsApp tip; on failure it toasts
 * the tip, and either way it shows the not-received link.
 */
package com.jalrovik.signin.sms;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

/**
 * 短信输入页事件观察者
 */
public final class SmsResultListener implements Observer {
    /**
     * SmsInputFragment passes 0 for selectedCodeType and 1 for send results; any value other than
     * 0 takes the send-result branch.
     */
    public final int type;
    public final SmsInputFragment fragment;

    public SmsResultListener(SmsInputFragment smsInputFragment, int type) {
        this.type = type;
        this.fragment = smsInputFragment;
    }

    @Override
    public void onChanged(Object obj) {
        SmsInputFragment smsInputFragment = this.fragment;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // NullPointerException for null.
                switch (SendValidCodeType.valueOf(str)) {
                    case INBOUND_SMS:
                        // Carries the phone number and calling code stored on the view model in
                        // onCreate to the upstream-SMS page.
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PHONE_NUMBER_KEY", smsInputFragment.viewModel.pendingAccount);
                        bundle.putString("EXTRA_CALLING_CODE_KEY", smsInputFragment.viewModel.pendingCode);
                        ((AccountSignInBaseActivity) smsInputFragment.requireActivity()).replaceFragment(AccountSmsUpVerifyFragment.class, true, bundle);
                        return;
                    case VOICE:
                    case WHATSAPP:
                        // Stores the chosen type in the fragment, so the SendCodeResult that
                        // follows selects the matching tip below.
                        smsInputFragment.sendValidCode(str);
                        // After a voice or WhatsApp request, the child fragment tagged
                        // "AccountSmsInputFragment" is dismissed when it is a
                        // com.garberex.appcompat.panel.COUIBottomSheetDialogFragment.
                        Fragment panel = smsInputFragment.getChildFragmentManager().findFragmentByTag("AccountSmsInputFragment");
                        if (panel instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                            ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) panel).dismiss();
                            return;
                        }
                        return;
                    // Any other code type is ignored here.
                    default:
                        return;
                }
            default:
                SendCodeResult sendCodeResult = (SendCodeResult) obj;
                if (sendCodeResult == null) {
                    Logger2.warn("AccountSmsInputFragment", "onSendValidCodeResult: result == null");
                    return;
                }
                Logger2.info("AccountSmsInputFragment", "sendValidCodeResult:" + sendCodeResult);
                if (sendCodeResult.isSuccess()) {
                    smsInputFragment.refreshLoginButton();
                    smsInputFragment.codeInputView.getEditText().requestFocus();
                    String phone = smsInputFragment.simCard.getCountryCode() + " " + smsInputFragment.simCard.getShowPhone();
                    // WHATSAPP picks the WhatsApp label and VOICE the voice tip; any other type
                    // gives null, which leaves the description set in onViewCreated unchanged.
                    String string = SendValidCodeType.WHATSAPP.getValidCodeType().equals(smsInputFragment.validCodeType) ? smsInputFragment.getString(R.string.ac_string_ui_whatsapp_send_label, phone) : SendValidCodeType.VOICE.getValidCodeType().equals(smsInputFragment.validCodeType) ? smsInputFragment.getString(R.string.ac_string_ui_voice_send_tip, phone) : null;
                    if (string != null) {
                        SpannableString spannableString = new SpannableString(string);
                        // The last occurrence of the phone is styled; for example "Calling 86 1"
                        // with phone "86 1" gives start 8 and end 12. The flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(1) is bold.
                        int lastIndexOf = string.lastIndexOf(phone);
                        int length = phone.length() + lastIndexOf;
                        spannableString.setSpan(new ForegroundColorSpan(smsInputFragment.getResources().getColor(R.color.ac_color_text_85_000000)), lastIndexOf, length, 33);
                        spannableString.setSpan(new StyleSpan(1), lastIndexOf, length, 33);
                        // A transparent highlight color stops a tap on the text from drawing a
                        // colored highlight.
                        smsInputFragment.phoneDescView.setHighlightColor(ContextCompat.getColor(smsInputFragment.getContext(), R.color.ac_transparent));
                        smsInputFragment.phoneDescView.setText(spannableString);
                    }
                } else {
                    String tip = sendCodeResult.getTip();
                    // A failure with an empty or null tip shows no toast.
                    if (!TextUtils.isEmpty(tip)) {
                        ToastHelper.showToast(smsInputFragment.requireContext(), tip);
                    }
                }
                // Runs after both success and failure, so the not-received link is always visible
                // once a send result arrives.
                smsInputFragment.notReceiveView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
