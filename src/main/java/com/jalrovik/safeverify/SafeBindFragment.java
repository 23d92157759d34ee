package com.jalrovik.safeverify;

import android.os.Bundle;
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
 * A safe-verification step that asks the account to bind a mobile or email, or to set a password
 * or emergency contact first: it shows what is asked, and the button opens the detail's page
 * through the host (showDetail).
 */
public class SafeBindFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        SafeGetVerificationStatusProtocol.Detail detail = requireArguments().getParcelable("intent_extra_safe_detail");
        SafeVerifyActivityCallback host = (SafeVerifyActivityCallback) requireActivity();
        if (detail == null) {
            host.onAbnormalParameter();
            return root;
        }
        TextView info = new TextView(inflater.getContext());
        info.setText(detail.showInfo == null ? detail.operateType : detail.showInfo);
        root.addView(info);
        Button go = new Button(inflater.getContext());
        go.setText(R.string.ac_string_safe_verification_bind_go);
        go.setOnClickListener(v -> host.showDetail(detail));
        root.addView(go);
        return root;
    }
}
