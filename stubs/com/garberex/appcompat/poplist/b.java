// Stand-in for the COUI UI kit's pop-up list window (no registry serves the kit): a PopupWindow.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.widget.PopupWindow;

public class b extends PopupWindow {

    public b(Context context) {
        super(context);
    }
}
