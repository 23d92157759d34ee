/*
 * BaseWebViewFragment variant that supplies couiColorPrimary as its primary color attribute,
 * provides no toolbar by returning null, and ignores requests to centre the title or change its
 * text size.
 */
package com.jalrovik.webview2;

import androidx.appcompat.widget.Toolbar;

import com.oplus.account.R;
import com.platform.account.webview.fragment.BaseWebViewFragment;

public class PlainWebViewFragment extends BaseWebViewFragment {

    @Override
    public final int getColorPrimaryAttr() {
        return R.attr.couiColorPrimary;
    }

    @Override
    public final Toolbar getToolbar() {
        return null;
    }

    @Override
    public final void setIsTitleCenterStyle(boolean z10) {
    }

    @Override
    public final void setTextTitleSize(float f) {
    }

}
