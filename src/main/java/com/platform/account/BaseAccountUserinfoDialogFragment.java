package com.platform.account;

import androidx.fragment.app.DialogFragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.IAcFragmentSource;

/**
 * Base of the user info dialogs: a dialog fragment that reports the source info of the activity
 * showing it.
 */
public class BaseAccountUserinfoDialogFragment extends DialogFragment implements IAcFragmentSource {

    @Override
    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
