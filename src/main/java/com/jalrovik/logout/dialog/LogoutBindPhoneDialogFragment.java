/*
 * Bottom dialog shown during logout that asks the user to bind a phone number first.
 * onCreateDialog lists three items, and onClick maps the tapped index either to a bind-result
 * request observed by this fragment or to onBindPhoneResult on the listener. Cancelling the dialog
 * is handled by a listener attached in onStart.
 */
package com.jalrovik.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.userinfo.ResultCallback;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.callback.DialogCallback;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.upgrade.dialog.DismissCancelListener;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

public class LogoutBindPhoneDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogCallback {
    private static final String TAG = "AcLogoutBindPhoneDialogFragment";
    public interface Listener {

    }

    /**
     * Must be a CallbackDispatcher. If it is null, the continue and cancel items do nothing.
     */
    public Listener listener;

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the cancel
        // listener is only attached when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(new DismissCancelListener(3, this));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of this array fixes the which values in onClick: 0 binds a phone, 1 continues
        // logout, 2 cancels.
        String[] itemList = new String[3];
        itemList[0] = getString(R.string.ac_string_diff_fuc_bind_mobile_tips_lable);
        itemList[1] = getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        itemList[2] = getString(R.string.ac_string_ui_cancel);
        Context context = requireContext();
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        builder.dialogFlag = false;
        builder.setTitle(R.string.ac_string_userinfo_string_safe_tips);
        builder.setMessage(R.string.ac_string_diff_string_bind_mobile_message);
        builder.setItems(itemList, this);
        return builder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2.debug(TAG, "onClick which=" + which);
        // The bind result is observed with this fragment as lifecycle owner, and it is requested
        // with the activity's source info and the "mobilePassiveUnbind" tag.
        if (which == 0) {
            // 绑定手机
            ConfigCenter.InstanceHolder.INSTANCE.getBindResult(AcSourceInfo.getByActivity(requireActivity()), "mobilePassiveUnbind")
                    .observe(this, new ResultCallback(7, this));
        } else if (which == 1) {
            // 继续注销
            if (listener != null) {
                ((CallbackDispatcher) listener).onBindPhoneResult(1);
            }
        } else if (which == 2) {
            // 取消注销
            if (listener != null) {
                ((CallbackDispatcher) listener).onBindPhoneResult(2);
            }
        }
    }
}
