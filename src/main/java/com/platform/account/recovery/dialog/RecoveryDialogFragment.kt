/*
 * Shows a bottom-anchored dialog offering to restore data to a named device, with an optional icon
 * decoded from bytes. The hosting context must implement IRecovery. Pressing install sets a flag,
 * uploads a trace, dismisses the dialog and calls startRestore. Every other way of closing it
 * leads onDismiss to call cancel instead: the cancel button, the back key, or a home result from
 * the parent fragment manager.
 */
package com.platform.account.recovery.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.account.BaseAccountUserinfoDialogFragment
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.observer.HomeDispatchObserver
import com.platform.account.support.trace.AccountTrace
import com.platform.account.userinfo.MyGuideInstallTrace
import com.platform.account.userinfo.R

private const val TAG = "RecoveryDialogFragment"
private const val HOME_RESULT = "home_result"

/**
 * Description: 数据复原弹窗
 */
class RecoveryDialogFragment : BaseAccountUserinfoDialogFragment() {
    /**
     * Argument keys read in onCreateDialog; the label fills both the title and the message.
     */
    companion object {
        /**
         * 恢复到的机型
         */
        const val RECOVERY_LABEL = "recovery_label"

        /**
         * 恢复到的机型的icon(ByteArray)
         */
        const val RECOVERY_ICON = "recovery_icon"
        const val FROM_PKG = "from_pkg"

        /**
         * The Bundle must be present, because requireArguments throws without one.
         */
        fun newInstance(args: Bundle): RecoveryDialogFragment {
            val fragment = RecoveryDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays false unless install was pressed; onDismiss uses it to tell a restore from a cancel.
     */
    private var isClickInstall = false

    private var mRecovery: IRecovery? = null

    /**
     * Fails fast when the host context does not implement IRecovery, so mRecovery is non-null for
     * the rest of the fragment's attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRecovery) {
            mRecovery = context
        } else {
            throw IllegalArgumentException("please implement IRecovery")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val label = requireArguments().getString(RECOVERY_LABEL)
        val byteArray = requireArguments().getByteArray(RECOVERY_ICON)
        val builder = COUIAlertDialogBuilder(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.ac_layout_dialog_userinfo_recovery, null)
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image empty
        // rather than hidden. The image is hidden only when no bytes were passed.
        if (byteArray != null) {
            val icon = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            val iconImg = view.findViewById<ImageView>(R.id.recovery_icon_img)
            iconImg?.setImageBitmap(icon)
        } else {
            AccountLogUtil.i("icon is null")
            val iconImg = view.findViewById<ImageView>(R.id.recovery_icon_img)
            iconImg?.visibility = View.GONE
        }
        val dialog = builder.setTitle(getString(R.string.ac_string_diff_recovery_title, label))
            .setMessage(getString(R.string.ac_string_diff_recovery_content, label))
            .setWindowGravity(Gravity.BOTTOM)
            .setView(view)
            .setPositiveButton(R.string.ac_string_diff_recovery_install) { dialog, _ ->
                isClickInstall = true
                AccountTrace.upload(MyGuideInstallTrace.installBtn())
                // The flag is set before dismissing, so onDismiss will not call cancel.
                dialog.dismiss()
                mRecovery?.startRestore()
            }
            .setNegativeButton(R.string.ac_string_ui_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        // Back is handled on key-up: the dialog is dismissed and the event consumed. All other
        // keys and actions return false and get default handling.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog?.dismiss()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // Registered with this fragment as the lifecycle owner, so the listener is removed when
        // the fragment is destroyed. A true home_result dismisses the dialog, which counts as a
        // cancel.
        parentFragmentManager.setFragmentResultListener(HOME_RESULT, this)
        { _, result ->
            if (result.getBoolean(HOME_RESULT)) {
                AccountLogUtil.i(TAG, "click home")
                dismiss()
            }
        }
        lifecycle.addObserver(HomeDispatchObserver(this, true, sourceInfo))
        return dialog
    }

    /**
     * Runs on every dismissal. cancel is reported unless install was pressed, so the host hears
     * exactly one of startRestore or cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isClickInstall) {
            mRecovery?.cancel()
        }
    }

}
