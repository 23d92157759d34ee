/*
 * Links a home-key listener to a fragment's lifecycle. The listener is registered on resume and
 * unregistered on pause, so presses are caught only while the fragment is resumed. A press hides
 * the soft keyboard. Then it either posts a fragment result to the parent or sends a login-cancel
 * broadcast for the source package and finishes the activity.
 */
package com.platform.account.recovery.observer;

import com.platform.account.base.constant.CodeConstant;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.support.broadcast.SendBroadCastHelper;

public class HomeDispatchObserver implements DefaultLifecycleObserver {
    private final Fragment mTargetFragment;
    private AcHomeKeyDispacherHelper mHomeKeyDispatcherHelper;
    private static final String HOME_RESULT = "home_result";
    private boolean mIsHandleHome = false;

    public HomeDispatchObserver(Fragment targetFragment, boolean isHandleHome,
                                AcSourceInfo acSourceInfo) {
        // The lambda built by the chained constructor reads mIsHandleHome when a press happens, so
        // assigning it after this() still takes effect.
        this(targetFragment, acSourceInfo);
        mIsHandleHome = isHandleHome;
    }

    public HomeDispatchObserver(Fragment targetFragment, AcSourceInfo acSourceInfo) {
        mTargetFragment = targetFragment;
        mHomeKeyDispatcherHelper =
                new AcHomeKeyDispacherHelper(
                        () -> {
                            // requireActivity and requireContext throw if the fragment is no
                            // longer attached when the press arrives.
                            KeyboardUtils.hideSoftInput(mTargetFragment.requireActivity());
                            if (mIsHandleHome) {
                                // hand the home press back to the parent fragment
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(HOME_RESULT, true);
                                // The request key and the bundle key are both "home_result", so a
                                // parent listener registered under that key receives true.
                                mTargetFragment.getParentFragmentManager().setFragmentResult(HOME_RESULT, bundle);
                            } else {
                                // close  this page
                                SendBroadCastHelper.sendLoginFailBroadcast(
                                        mTargetFragment.requireContext(),
                                        acSourceInfo.getPackageName(),
                                        CodeConstant.LoginStatusCode.REQ_CANCLE,
                                        "cancel");
                                // Finishing the host activity closes the whole page, not just this
                                // fragment.
                                mTargetFragment.requireActivity().finish();
                            }
                        });
    }

    public Fragment getTargetFragment() {
        return mTargetFragment;
    }

    /** True when the home press is handed back to the parent fragment rather than closing the page. */
    public boolean isHandleHome() {
        return mIsHandleHome;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this, onResume and onPause dereference a null helper, so the observer must not see
        // another resume or pause.
        mHomeKeyDispatcherHelper = null;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(mTargetFragment.requireContext());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mHomeKeyDispatcherHelper.registerHomeKeyPress(mTargetFragment.requireContext());
    }
}
