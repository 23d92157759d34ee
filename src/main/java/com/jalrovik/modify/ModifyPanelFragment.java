package com.jalrovik.modify;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.ui.AcBaseBizActivity;

import java.util.function.Supplier;

/**
 * A panel of the user info page (AcUserInfoItemActivity): it edits one field, and closing it
 * closes the page.
 */
public class ModifyPanelFragment extends BaseCOUIPanelFragment {

    public void showPanel(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** The source of the page's caller. */
    public AcSourceInfo getSourceInfo() {
        FragmentActivity activity = requireActivity();
        return activity instanceof AcBaseBizActivity ? ((AcBaseBizActivity) activity).getSourceInfo()
                : AcSourceInfo.getUnknownSource();
    }

    /** Adds a button with the text to the panel's button bar. */
    public void addButton(@StringRes int text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        getDraggableLinearLayout().getBtnBarLayout().addView(button);
    }

    /** Sends the change off the main thread; success toasts and closes the panel, failure shows the server's message. */
    public void saveAndClose(Supplier<AcNetResponse<?, ?>> request) {
        new ComputableLiveData<AcNetResponse<?, ?>>() {
            @Override
            protected AcNetResponse<?, ?> compute() {
                return request.get();
            }
        }.getLiveData().observe(this, response -> {
            if (response.isSuccess()) {
                ToastHelper.showToast(requireContext(), R.string.ac_string_userinfo_tips_user_modify_profile_success);
                dismiss();
            } else {
                ToastHelper.showToast(requireContext(), response.getNetMessage());
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
