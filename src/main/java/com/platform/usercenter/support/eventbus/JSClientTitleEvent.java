package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

import com.oplus.account.R;
import com.platform.account.support.eventbus.SingleSubscribeEvent;

/**
 * A page's request to restyle the toolbar of the web container that hosts it, posted under
 * "JSClientTitleEvent" and applied only by the subscriber whose hash is subscribeHash. Colors are
 * strings such as "#FF8800" (the "#" may be left off); toolbarType 0 keeps the current mode.
 */
@Keep
public class JSClientTitleEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSClientTitleEvent";

    public String title;
    public boolean isCloseIcon;
    public boolean isNeedBackIcon = true;
    public String backText;
    public String nextText;
    public boolean isNeedRightIcon;
    public String rightIconID;
    public String rightIconColor;
    public String menuTextColor;
    public String nextTextColor;
    public String titleColor;
    public String statusbarTint;
    public String homeAsUpIndicator;
    public String backColor;
    public String titleSize;
    public String toolBarBackColor;
    public String statusBarModel;
    public String statusBarBackColor;
    public String navigationBarColor;
    public int toolbarType;

    /** The drawable that a right icon name stands for; 0 (no icon) for a name it does not know. */
    public static int getRigitIconResId(String iconId) {
        if (iconId == null) {
            return 0;
        }
        switch (iconId) {
            case "share":
                return R.drawable.ac_userinfo_icon_share;
            case "close":
                return R.drawable.icon_login_exit;
            case "cancel":
                return R.drawable.coui_menu_ic_cancel;
            default:
                return 0;
        }
    }
}
