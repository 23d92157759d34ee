/*
 * Builds a plain vertical list with a title and one button per detail of the auth passed as
 * "intent_extra_safe_auth"; tapping a button hands that detail to the host activity, which has to
 * implement SafeVerifyActivityCallback.
 */
package com.jalrovik.safeverify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oplus.account.R;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

/**
 * A safe-verification step that any one of several checks passes: it lists the auth's details,
 * and the one the user picks is loaded by the host (onDetailLoaded).
 */
public class SafeChooseOneFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.ac_string_safe_verification_choose_one);
        root.addView(title);
        SafeGetVerificationStatusProtocol.Auth auth = requireArguments().getParcelable("intent_extra_safe_auth");
        // The cast throws ClassCastException if the host activity does not implement the callback.
        SafeVerifyActivityCallback host = (SafeVerifyActivityCallback) requireActivity();
        // A missing auth or detail list is reported to the host as abnormal parameters, and the
        // title-only view is still returned.
        if (auth == null || auth.detailList == null) {
            host.onAbnormalParameter();
            return root;
        }
        for (SafeGetVerificationStatusProtocol.Detail detail : auth.detailList) {
            // Null entries are skipped, so there can be fewer buttons than list entries.
            if (detail == null) {
                continue;
            }
            Button button = new Button(inflater.getContext());
            // TextUtils.isEmpty treats null as empty, so a detail with no showInfo is labelled by
            // its operateType.
            button.setText(TextUtils.isEmpty(detail.showInfo) ? detail.operateType : detail.showInfo);
            button.setOnClickListener(v -> host.onDetailLoaded(detail));
            root.addView(button);
        }
        return root;
    }
}
