package com.platform.account.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A panel shown from the bottom of the screen: a drag handle, a content area that subclasses fill
 * (by its id, {@link #getContentResId()}) in {@link #initView(View)}, and a button bar.
 */
public class BaseCOUIPanelFragment extends DialogFragment {
    private final int mContentResId = View.generateViewId();
    private COUIPanelContentLayout mDraggableLinearLayout;
    private BottomSheetDialog mDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mDialog = new BottomSheetDialog(requireContext());
        mDraggableLinearLayout = new COUIPanelContentLayout(requireContext());
        FrameLayout content = new FrameLayout(requireContext());
        content.setId(mContentResId);
        mDraggableLinearLayout.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDraggableLinearLayout.addView(mDraggableLinearLayout.getBtnBarLayout());
        mDialog.setContentView(mDraggableLinearLayout);
        mDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        initView(mDraggableLinearLayout);
        return mDialog;
    }

    /** Fills the panel; called each time its dialog is built, a recreated panel's too. */
    public void initView(View view) {
    }

    public COUIPanelContentLayout getDraggableLinearLayout() {
        return mDraggableLinearLayout;
    }

    /** The id of the view that holds the panel's content. */
    public int getContentResId() {
        return mContentResId;
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        mDialog.setOnKeyListener(listener);
    }
}
