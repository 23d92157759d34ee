// Stand-in for a click handler of the COUI UI kit's COUIPopupMenuRootView (no registry serves the
// kit): it belongs to one root view.
package com.garberex.appcompat.poplist;

public class COUIPopupMenuRootView$a {

    public final COUIPopupMenuRootView this$0;

    public COUIPopupMenuRootView$a(COUIPopupMenuRootView rootView) {
        this$0 = rootView;
    }
}
