/*
 * Wraps a single replace transaction. The page is given either as a ready instance or as a class
 * that the FragmentManager instantiates itself. Either way the transaction is committed
 * asynchronously.
 */
package com.platform.account.sign.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a page into a container of the sign-in screens; allowStateLoss commits after a saved state
 * too.
 */
public final class AcFragmentUtils {

    private AcFragmentUtils() {
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                       String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            // commitAllowingStateLoss does not throw after the state is saved, but the change can
            // be lost if the activity is later restored from that state.
            fragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        } else {
            // commit throws IllegalStateException when called after the manager has saved its
            // state.
            fragmentManager.beginTransaction().replace(containerId, fragment, tag).commit();
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Class<? extends Fragment> type,
                                       String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            // Passing null arguments means the new fragment gets no arguments Bundle; the manager
            // creates it from the class.
            fragmentManager.beginTransaction().replace(containerId, type, null, tag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(containerId, type, null, tag).commit();
        }
    }
}
