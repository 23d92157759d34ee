// Stand-in for a part of the maker's brand-environment SDK (com.heytap.msp.sdk.brand), which no
// registry serves: the button of its brand-mismatch notice, which closes the page it stands on.
package com.heytap.msp.sdk.brand.a;

import android.app.Activity;
import android.view.View;

public final class b {
    private b() {
    }

    public static void b(Activity activity, View view) {
        activity.finish();
    }
}
