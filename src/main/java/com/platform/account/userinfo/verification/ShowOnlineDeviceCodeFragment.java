/*
 * Shows a one-button dialog about verifying an online device. When a code is given, it shows the
 * code in its own view under a message naming the device and the business action; otherwise it
 * shows a title and message taken only from resources. show() is the entry point: it dismisses any
 * dialog already under TAG, then newInstance() stores every input in the arguments Bundle, and the
 * getters read them back when onCreateDialog() picks a dialog. Dismissing the dialog finishes the
 * host activity unless show() has marked it as replaced.
 */
package com.platform.account.userinfo.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.userinfo.R;

/**
 * Displays the verification results of online device authentication
 *
 */
public class ShowOnlineDeviceCodeFragment extends DialogFragment {

    /**
     * Fragment manager tag that show() uses both to look up an earlier instance and to add the new
     * one.
     */
    public static final String TAG = "ShowOnlineDeviceCodeFragment";

    /**
     * Values stored under KEY_DIALOG_TYPE; newInstance() picks CODE when the code is non-empty and
     * EMPTY otherwise, and chooseDialog() compares only against CODE.
     */
    private static final String VALUE_DIALOG_TYPE_EMPTY = "VALUE_DIALOG_TYPE_EMPTY";

    private static final String VALUE_DIALOG_TYPE_CODE = "VALUE_DIALOG_TYPE_CODE";

    /**
     * Argument keys for the Bundle built by newInstance(); each getter below reads one of them
     * through requireArguments(), which throws if the fragment was created without arguments.
     */
    private static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";

    private static final String KEY_VALIDATE_TYPE = "KEY_VALIDATE_TYPE";

    private static final String KEY_VALIDATE_DEVICE = "KEY_VALIDATE_DEVICE";

    private static final String KEY_VALIDATE_CODE = "KEY_VALIDATE_CODE";

    /**
     * Business types accepted as verificationFrom; parseBusinessType() maps each one to a
     * localized label, and maps anything else, including null, to an empty string.
     */
    private static final String TYPE_LOGIN = "LOGIN";

    private static final String TYPE_FIND_PD = "FIND_PASSWORD";

    private static final String TYPE_MODIFY_PD = "MODIFY_PASSWORD";

    private static final String TYPE_BIND_MOBILE = "BIND_MOBILE";

    private static final String TYPE_BIND_EMAIL = "BIND_EMAIL";

    private static final String TYPE_CHANGE_EMAIL = "CHANGE_EMAIL";

    private static final String TYPE_CHANGE_MOBILE = "CHANGE_MOBILE";

    /**
     * Builder of the current dialog, kept so onStart() can call updateViewAfterShown() once the
     * dialog is on screen; onDismiss() clears it.
     */
    private COUIAlertDialogBuilder mDialogBuilder;

    /**
     * Set by show() on the old instance just before it is dismissed, so that instance's
     * onDismiss() leaves the host activity running for the new dialog.
     */
    private boolean mReplaced;

    /**
     * Any dialog type other than CODE, including a missing one, falls through to the empty dialog.
     */
    private Dialog chooseDialog() {
        if (VALUE_DIALOG_TYPE_CODE.equals(getDialogType())) {
            return getValidateCodeDialog();
        } else {
            return getValidateEmptyDialog();
        }
    }

    /**
     *
     * @return the business type, such as 【LOGIN】
     */
    private String getType() {
        return requireArguments().getString(KEY_VALIDATE_TYPE);
    }

    /**
     *
     * @return the device description, such as a device model name
     */
    private String getDevice() {
        return requireArguments().getString(KEY_VALIDATE_DEVICE);
    }

    /**
     *
     * @return the verification code, such as 5588
     */
    private String getCode() {
        return requireArguments().getString(KEY_VALIDATE_CODE);
    }

    private String getDialogType() {
        return requireArguments().getString(KEY_DIALOG_TYPE);
    }

    /**
     * @return the dialog to show
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return chooseDialog();
    }

    /**
     * When the dialog box is closed, the activity is finished
     *
     * @param dialog the dialog that was dismissed will be passed into the
     *               method
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the builder of the dismissed dialog; the null check in onStart() depends on
        // this.
        mDialogBuilder = null;
        // The host activity exists only to show this dialog, so dismissing it also closes the
        // activity, unless a newer instance is taking its place.
        if (!mReplaced) {
            requireActivity().finish();
        }
    }

    @NonNull
    private AlertDialog getValidateCodeDialog() {
        // An unknown business type yields an empty label, so the message still formats, just
        // without the action name.
        String type = parseBusinessType(requireActivity(), getType());
        // The format string receives the device description first and the business label second.
        String content = getString(R.string.ac_string_diff_uc_validate_dialog_code_content, getDevice(), type);

        // The button label is tinted with the primary color by one span covering the whole text,
        // from 0 to its length.
        String sbText = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
        SpannableString sp = new SpannableString(sbText);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0, sbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The diff_text_black_color resource is used as a format around both title and message,
        // and each result is parsed as HTML in legacy mode before it is set on the builder.
        String title = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_title));
        String message = String.format(getString(R.string.diff_text_black_color), content);

        mDialogBuilder = new COUIAlertDialogBuilder(getActivity());
        // The code goes into its own TextView (id content) in an inflated layout, separate from
        // the message; inflating with a null parent means no parent layout params are applied.
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.ac_layout_dialog_res_validate_code_textview, null);
        TextView tvContent = contentView.findViewById(R.id.content);
        tvContent.setText(getCode());
        return mDialogBuilder
                .setView(contentView)
                .setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton((CharSequence) sp, null)
                .create();
    }

    /**
     * Uses the same button label and styling as the code dialog, but the title and message come
     * only from resources, with no custom view, device or code.
     */
    private Dialog getValidateEmptyDialog() {
        mDialogBuilder = new COUIAlertDialogBuilder(requireActivity());
        String sbText = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
        SpannableString sp = new SpannableString(sbText);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0, sbText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String title = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_title));
        String message = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_content));

        return mDialogBuilder
                .setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton((CharSequence) sp, null)
                .create();
    }

    /**
     * Packs the inputs into the arguments Bundle, which the getters read back when the dialog is
     * built; the dialog type is decided here, once, from the code alone.
     */
    public static ShowOnlineDeviceCodeFragment newInstance(String verificationFrom, String deviceInfo, String smsCode) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALIDATE_TYPE, verificationFrom);
        bundle.putString(KEY_VALIDATE_DEVICE, deviceInfo);
        bundle.putString(KEY_VALIDATE_CODE, smsCode);
        // Example: smsCode "5588" stores VALUE_DIALOG_TYPE_CODE, while null or "" stores
        // VALUE_DIALOG_TYPE_EMPTY; all three inputs are stored even when they are empty.
        if (TextUtils.isEmpty(smsCode)) {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_EMPTY);
        } else {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_CODE);
        }
        ShowOnlineDeviceCodeFragment showOnlineDeviceCodeFragment = new ShowOnlineDeviceCodeFragment();
        showOnlineDeviceCodeFragment.setArguments(bundle);

        return showOnlineDeviceCodeFragment;
    }

    /**
     * Convert the business type
     */
    private static String parseBusinessType(Context context, String businessType) {
        // Matching calls equals on the constant, so a null businessType reaches the final branch
        // instead of throwing; for example, "CHANGE_MOBILE" yields the rebind phone label.
        if (TYPE_LOGIN.equals(businessType)) {
            return context.getString(R.string.ac_string_ui_activity_login_button_login);
        } else if (TYPE_FIND_PD.equals(businessType)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_findpwd);
        } else if (TYPE_MODIFY_PD.equals(businessType)) {
            return context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        } else if (TYPE_BIND_MOBILE.equals(businessType)) {
            return context.getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);
        } else if (TYPE_BIND_EMAIL.equals(businessType)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);
        } else if (TYPE_CHANGE_EMAIL.equals(businessType)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_email);
        } else if (TYPE_CHANGE_MOBILE.equals(businessType)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_phone);
        } else {
            return "";
        }
    }

    /**
     * Displays the dialog
     *
     * @param verificationFrom Verification methods: login/bind cell phone number/retrieve password
     */
    public static void show(Context context, String verificationFrom, String deviceInfo, String code) {
        // Only an AppCompatActivity provides the support fragment manager used here; for any other
        // context the method returns without showing anything.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) context;
        // An added fragment found under TAG is dismissed before the new one is shown; only
        // instances of this class get mReplaced, so any other dialog under the tag simply closes.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog != null && dialog.isAdded()) {
            if (dialog instanceof ShowOnlineDeviceCodeFragment) {
                ((ShowOnlineDeviceCodeFragment) dialog).mReplaced = true;
            }
            dialog.dismiss();
        }
        // The new fragment reuses TAG, so the next call to show() will find it.
        ShowOnlineDeviceCodeFragment fragment = newInstance(verificationFrom, deviceInfo, code);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onStart() {
        // DialogFragment shows its dialog in super.onStart(), so updateViewAfterShown() runs once
        // the dialog is visible; the null check covers a builder already cleared by onDismiss().
        super.onStart();
        if (mDialogBuilder != null) {
            mDialogBuilder.updateViewAfterShown();
        }
    }
}
