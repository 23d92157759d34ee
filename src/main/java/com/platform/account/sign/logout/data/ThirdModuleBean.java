package com.platform.account.sign.logout.data;

import android.graphics.drawable.Drawable;

/**
 * An app on the device whose data goes with the account: shown on the logout confirm screen.
 */
public class ThirdModuleBean {
    public String packageName;
    public String moduleName;
    public Drawable moduleIcon;
}
