package com.jalrovik.modify;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.support.ui.AcBaseBizActivity;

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

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
