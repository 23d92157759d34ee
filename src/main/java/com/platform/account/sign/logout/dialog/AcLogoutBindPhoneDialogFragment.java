/*
 * Shows a three-option dialog before account deletion that offers binding a phone number,
 * continuing to the deletion reminder, or cancelling. The item index from the framework callback
 * selects the branch. Binding fetches a URL from the config center and opens it in a web view,
 * continuing asks the activity-scoped view model to replace the current fragment, and cancelling
 * closes the activity. The static show and dismiss helpers find the instance by its fixed tag, so
 * show never adds a second copy while one is attached.
 */
package com.platform.account.sign.logout.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.sourceinfo.FragmentSourceInfoHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 注销前提示绑定手机号的弹窗
 */
public class AcLogoutBindPhoneDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener, IAcFragmentSource {
    /**
     * These indexes must match the order of the items array built in onCreateDialog.
     */
    private static final int BIND_PHONE = 0;
    private static final int LOGOUT = 1;
    private static final int CANCEL = 2;

    private static final String TAG = "AcLogoutBindPhoneDialogFragment";
    private AcLogoutViewModel mLogoutViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity fragmentActivity = requireActivity();
        // The view model is scoped to the activity, so this dialog shares it with the host and its
        // other fragments.
        mLogoutViewModel = new ViewModelProvider(fragmentActivity).get(AcLogoutViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        String[] items = {
                getString(R.string.ac_string_diff_fuc_bind_mobile_tips_lable),
                getString(R.string.ac_string_userinfo_user_settings_user_logout_lable),
                getString(R.string.ac_string_ui_cancel)
        };

        return AcCommonDialogHelper.optionDialogBuilder(requireContext(), false)
                .setTitle(R.string.ac_string_userinfo_string_safe_tips)
                .setMessage(R.string.ac_string_diff_string_bind_mobile_message)
                .setItems(items, this)
                .show();
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof AcLogoutBindPhoneDialogFragment) {
            ((AcLogoutBindPhoneDialogFragment) fragment).dismiss();
        }
    }

    public static void show(FragmentManager fragmentManager) {
        Fragment dialogFragment = fragmentManager.findFragmentByTag(TAG);
        // A hit in the tag lookup means the dialog is already attached or pending; returning here
        // avoids stacking a duplicate on repeated taps.
        if (dialogFragment != null) {
            return;
        }
        new AcLogoutBindPhoneDialogFragment().show(fragmentManager, TAG);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountLogUtil.i(TAG, "onClick which=" + which);
        // The URL arrives through LiveData observed with this fragment's lifecycle, so the
        // callback may run after the click returns; the dialog is closed first in every case.
        if (which == BIND_PHONE) {
            // 点击绑定后,获取URL并跳转到对应的web页
            UcConfigManager.getInstance().getUrl("mobilePassiveUnbind", getSourceInfo()).observe(this,
                    resource -> {
                        // 关闭弹框
                        dialog.dismiss();
                        // 跳转到手机号绑定页面
                        if (Resource.isSuccessed(resource.status)) {
                            // The trace argument is the current time in milliseconds turned into a
                            // string; for example, 123 becomes "123".
                            AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.jumpBindByBusinessType("" + System.currentTimeMillis()));
                            String url = resource.data;
                            // Only a non-empty URL opens the web page; the early return skips the
                            // finish below, so the activity is finished exactly once.
                            if (!TextUtils.isEmpty(url)) {
                                AccountWebViewManager.openWebView(getContext(), url, null);
                                requireActivity().finish();
                                return;
                            } else {
                                CustomToast.showToast(requireContext(), "get url error");
                            }
                        }
                        // An error toast appears only when the resource carries a non-empty
                        // message; an error with a blank message ends silently.
                        if (Resource.isError(resource.status) && !TextUtils.isEmpty(resource.message)) {
                            CustomToast.showToast(requireContext(), resource.message);
                        }
                        // Every outcome that did not open the web page reaches this line,
                        // including an empty URL and any non-success status.
                        requireActivity().finish();

                    });
        } else if (which == LOGOUT) {
            // The view model receives the reminder fragment's class name rather than an instance.
            dialog.dismiss();
            // 进入确认页面
            mLogoutViewModel.replaceFragment(AcLogoutRemindFragment.class.getName());
        } else if (which == CANCEL) {
            dialog.dismiss();
            // 点击取消,关闭整个页面
            requireActivity().finish();
        }
    }

    @Override
    public AcSourceInfo getSourceInfo() {
        // The source info is rebuilt from the fragment on each call rather than cached.
        return FragmentSourceInfoHelper.fromFragment(this);
    }
}
