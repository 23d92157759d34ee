package com.platform.account.sign.common.fragment;

import android.os.Bundle;

/**
 * A sign-in page whose typed-in data (account text, calling code) is carried over to the page
 * that replaces it.
 */
public interface IExtraFragment {
    /** The page's data to hand on; null when it has none. */
    Bundle exportExtraData();

    /** Takes the data that the replaced page handed on. */
    void setExtraData(Bundle bundle);
}
