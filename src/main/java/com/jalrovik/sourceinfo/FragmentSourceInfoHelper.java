package com.jalrovik.sourceinfo;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;

/**
 * The source info of a fragment is that of the activity it is attached to.
 */
public final class FragmentSourceInfoHelper {

    private FragmentSourceInfoHelper() {
    }

    public static AcSourceInfo fromFragment(Fragment fragment) {
        return AcSourceInfo.getByActivity(fragment.requireActivity());
    }
}
