/*
 * Holds a FragmentActivity in a public field that the constructor sets and callers can reassign
 * later.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

@Keep
public class AcGuidanceContext {

    public FragmentActivity mActivity;

    public AcGuidanceContext(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }
}
