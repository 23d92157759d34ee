// Stand-in for the COUI UI kit's OnToolbarLayoutScrollStateListener (no registry serves the kit):
// told how far the content under a collapsable toolbar has scrolled.
package com.garberex.appcompat.toolbar.collapsable;

public interface OnToolbarLayoutScrollStateListener {
    void onScrollData(int top, int offset, int left);
}
