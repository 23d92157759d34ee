// Stand-in for the feedback SDK's ids (the maker's feedback SDK is not served by any registry).
package com.jalrovik.feedback;

import android.content.Context;

/** The ids the feedback SDK sends along with an upload. */
public final class FeedbackIds {
    private FeedbackIds() {
    }

    /** The product id of the app that sends feedback: its package name. */
    public static String getPid(Context context) {
        return context.getPackageName();
    }
}
