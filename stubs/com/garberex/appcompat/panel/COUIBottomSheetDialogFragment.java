// Stand-in for the COUI UI kit's COUIBottomSheetDialogFragment (no registry serves the kit): a
// dialog fragment that shows its content fragment in a COUIBottomSheetDialog.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class COUIBottomSheetDialogFragment extends DialogFragment {

    /** Told when the panel is dismissed. */
    public interface b {
        void onDismiss();
    }

    /** The shown panel. */
    public COUIBottomSheetDialog q;
    /** The fragment shown inside the panel. */
    public Fragment v;
    /** Whether the panel can be dragged down to close. */
    public boolean L = true;
    public b dismissListener;

    private final int containerId = View.generateViewId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        q = new COUIBottomSheetDialog(requireContext());
        FrameLayout container = new FrameLayout(requireContext());
        container.setId(containerId);
        q.setContentView(container);
        q.getBehavior().setDraggable(L);
        if (v != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(containerId, v).commitNow();
        }
        return q;
    }

    /** Shows the panel under the tag. */
    public void s(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
