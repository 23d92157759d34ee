/*
 * Builds the AlertDialog instances used during an app upgrade: a loading dialog, a download
 * progress dialog with an animated indicator, a dialog describing an available version, and an
 * error dialog that offers a retry. Each static method creates and configures one dialog and
 * returns it without showing it, so the caller decides when to show and dismiss it. All button and
 * cancel callbacks come from the caller, and the class keeps no state between calls.
 */
package com.platform.account.upgrade.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.upgrade.R;

public class AcDialogHelper {
    /**
     * 创建一个全局 加载中 dialog
     *
     * @param context 上下文
     * @param text    可以自定义加载文案
     * @return Dialog 可对Dialog进行多种配置
     */
    public static AlertDialog createLoadingDialog(Context context, String text,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        // The builder supplies the spinner and text. The cancel listener is attached after
        // create(), so it applies to the built dialog itself.
        AlertDialog dialog =
            new LoadingDialogBuilder(context, text).create();
        // The listener runs when the dialog is cancelled, for example by the back key, and not
        // when it is dismissed by code.
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }

    /**
     * 下载中进度条
     *
     * @param context  上下文
     * @param listener 用啦描述对话框上指定按钮的可调用 DialogInterface.OnClickListener回调操作的接口
     *                 当用户点击对话框上的按钮、触摸选择从列表或收到键事件时，将调用此侦听器
     * @return Dialog 可对Dialog进行多种配置
     */
    public static AlertDialog createDownloadingDialog(Context context, DialogInterface.OnClickListener listener) {
        //设置进度条
        AlertDialog mDownloadDialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Progress)
            .create();
        // The progress view exists only once the dialog content is installed, so the animation is
        // set up when the dialog is shown. If the view is not found, the setup is skipped.
        mDownloadDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The lookup goes through the dialog's installed content, which is why it happens
                // here and not right after create().
                EffectiveAnimationView mProgressView = mDownloadDialog.findViewById(R.id.progress);
                if (mProgressView != null) {
                    // Capping the max frame at 100 and resetting progress to 0 makes each show
                    // start the animation from its first frame.
                    mProgressView.setMaxFrame(100);
                    mProgressView.setProgress(0);
                    mProgressView.playAnimation();
                }
            }
        });

        mDownloadDialog.setTitle(R.string.ac_upgrade_dialog_download_title);
        // The only button sits in the positive slot but carries the cancel label. The caller's
        // listener decides what a press actually does.
        mDownloadDialog.setButton(DialogInterface.BUTTON_POSITIVE,
            context.getString(R.string.ac_upgrade_dialog_tips_cancel), listener);
        // With cancelling disabled, the back key and outside touches do nothing, so the button is
        // the only way the user can leave this dialog.
        mDownloadDialog.setCancelable(false);
        return mDownloadDialog;
    }

    /**
     * 创建一个升级检查完成，有版本更新的dialog（新版本sau提示）
     *
     * @param context               上下文
     * @param upgradeInfo           有关新版本的详细信息接口
     * @param upgradeListener       升级监听器，定义当用户点击对话框上的按钮、
     *                              触摸选择从列表或收到键事件时调用的回调方法()接口
     * @param exitListener          定义当用户点击对话框上的按钮、触摸选择从列表或 收到键事件时调用的回调方法接口
     */
    public static AlertDialog createUpgradeInfoSAUDialog(Context context, UpgradeInfo upgradeInfo,
                                                         DialogInterface.OnClickListener upgradeListener,
                                                         DialogInterface.OnClickListener exitListener,
                                                         DialogInterface.OnCancelListener dialogCancelListener) {

        View view = LayoutInflater.from(context)
            .inflate(R.layout.ac_layout_dialog_upgrade_account_coui_sau, null);

        // These ids must exist in the inflated layout. A missing one gives null here and then
        // fails at the setText calls below.
        TextView verName = view.findViewById(R.id.color_sau_dialog_vername);
        TextView downSize = view.findViewById(R.id.color_sau_dialog_size);
        TextView networkTipsView = view.findViewById(R.id.color_sau_dialog_network_prompt);
        TextView description = view.findViewById(R.id.color_sau_dialog_descrpition);

        String types;
        String negative;
        // upgradeFlag 为 2 时为强制升级
        if (upgradeInfo.upgradeFlag == 2) {
            // For a forced upgrade, the negative button is labelled as an exit instead of a
            // cancel. The same exitListener receives the click in both cases.
            types = context.getString(R.string.ac_upgrade_dialog_force_upgrade_label);
            negative = context.getString(R.string.ac_upgrade_dialog_exit);
        } else {
            types = context.getString(R.string.ac_upgrade_dialog_upgrade_label);
            negative = context.getString(R.string.ac_upgrade_dialog_tips_cancel);
        }
        networkTipsView.setText(types);
        String versionName = upgradeInfo.versionName;
        // The version name is placed into a formatted string resource, so the surrounding wording
        // comes from resources and not from this code.
        String versiontxt = context.getString(R.string.ac_upgrade_app_version, versionName);
        // The raw download size is converted by Utilities.formatSize before it is inserted into
        // the size string resource.
        String downsize = context.getString(R.string.ac_upgrade_upgrade_size, Utilities.formatSize(
            upgradeInfo.getDownloadFileSize()));
        verName.setText(versiontxt);
        downSize.setText(downsize);
        description.setText(upgradeInfo.upgradeComment);
        // Cancelable is tied to the flag: for flag 2 it is false, so the back key cannot close the
        // dialog and dialogCancelListener never fires; for any other flag value it is true.
        return new COUIAlertDialogBuilder(context)
            .setTitle(R.string.ac_upgrade_check)
            .setView(view)
            .setPositiveButton(R.string.ac_upgrade_update_now, upgradeListener)
            .setNegativeButton(negative, exitListener)
            .setCancelable(upgradeInfo.upgradeFlag != 2)
            .setOnCancelListener(dialogCancelListener)
            .create();
    }

    /**
     * 创建一个升级错误状态的dialog
     *
     * @param title                 dialog名称
     * @param exitListener          定义了当用户点击对话框上的按钮、选择从列表或收 到键事件时，
     *                              将调用的回调方法接口
     * @param retryListener         定义了当用户点击对话框上的按钮、选择从列表或收 到键事件时，
     *                              将调用的回调方法接口
     * @param context               上下文
     * @param message               dialog内容
     */
    public static AlertDialog createUpgradeErrorDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener retryListener,
                                                       DialogInterface.OnClickListener exitListener) {
        // Besides the two buttons, no cancel listener is set. A cancel (for example by the back
        // key, since AlertDialog is cancelable by default) therefore reaches neither retryListener
        // nor exitListener.
        AlertDialog diloag = new COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.ac_upgrade_dialog_tips_cancel, exitListener)
            .setPositiveButton(R.string.ac_upgrade_try_again, retryListener)
            .create();
        // Only outside touches are blocked here; the back key can still cancel the dialog.
        diloag.setCanceledOnTouchOutside(false);
        return diloag;
    }
}
