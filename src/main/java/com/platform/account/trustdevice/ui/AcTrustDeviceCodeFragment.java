package com.platform.account.trustdevice.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.callback.DialogDismissListener;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.callback.TrustDeviceBackgroundTask;
import com.jalrovik.trustdevice.TrustDeviceCodeViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

/**
 * The trust-device code screen: for a code request pushed to this device it shows the confirm
 * dialog, then the code (allow) or the change-password advice (refuse), and sends the answer.
 */
public class AcTrustDeviceCodeFragment extends Fragment implements IAcFragmentSource {
    public TrustDeviceCodeViewModel viewModel;
    public AlertDialog currentDialog;
    public String currentDialogType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(TrustDeviceCodeViewModel.class);
        viewModel.codeData.observe(this, new ResultDispatcher(0, this));
    }

    @Override
    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(getActivity());
    }

    public void setDismissListener(TrustDeviceCodeBean bean, COUIAlertDialogBuilder builder, String dialogType) {
        builder.setOnDismissListener(new DialogDismissListener(this, bean, dialogType));
    }

    /** Sends the user's answer ("ALLOW" or "REFUSE") for the request off the main thread. */
    public void requestOperate(String operate, TrustDeviceCodeBean bean) {
        AccountAppExecutors.get().networkThread().execute(new TrustDeviceBackgroundTask(0, this, bean, getSourceInfo(), operate));
    }

    /** The request was closed elsewhere: the dialog on screen goes and the page ends. */
    public void handleDialogDismiss() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        finishPage();
    }

    public void finishPage() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
