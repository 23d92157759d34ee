// Stand-in for the COUI UI kit's COUILinearLayoutManager, the kit's extension in this package (no
// registry serves the kit): a LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class COUILinearLayoutManager extends LinearLayoutManager {

    public COUILinearLayoutManager(Context context) {
        super(context);
    }

    /** The orientation alone; a linear layout manager reads nothing from a context. */
    public COUILinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public COUILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
