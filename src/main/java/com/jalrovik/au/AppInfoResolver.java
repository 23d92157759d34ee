/*
 * Builds a display label and icon for an app entry from a package name, a source tag and an
 * optional caller label. The "web" source gets a fixed web icon; any other non-empty package is
 * looked up in the PackageManager for its icon and, if needed, its label. The finally block then
 * fills any gaps, taking the package name as the label, else a default app name and default icon.
 * The context comes from the shared AppCommon holder.
 */
package com.jalrovik.au;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.app.AppCommon;
import androidx.core.content.ContextCompat;
import com.jalrovik.log.Logger2;
import com.oplus.account.R;

/*
 * 应用信息解析工具
 * 用于根据包名或来源类型解析图标和显示名称
 */
public final class AppInfoResolver {

    public static final class AppInfo {
        public String label;
        public Drawable icon;
    }

    /**
     * Never returns null, and both fields are set on every path, because the assignments sit in
     * finally; a failed package lookup is only logged. Example: source "web" with pkg and label
     * both null picks the web icon, then the label stays empty, so finally sets the default name
     * and also replaces the web icon with the default list icon.
     */
    public static AppInfo resolve(String pkg, String source, String label) {
        AppInfo info = new AppInfo();
        Context context = AppCommon.Holder.INSTANCE.context;
        Drawable icon = null;
        try {
            if ("web".equals(source)) {
                icon = ContextCompat.getDrawable(context, R.drawable.icon_list_web);
            } else if (!TextUtils.isEmpty(pkg)) {
                final PackageManager pm = context.getPackageManager();
                if (UrlPathUtils.resolve("").equals(pkg)
                        || UrlPathUtils.resolve("").equals(pkg)) {
                    pkg = context.getPackageName();
                }
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                if (packageInfo != null) {
                    icon = packageInfo.applicationInfo.loadIcon(pm);
                }
                // A non-empty label passed in by the caller wins; the installed app label only
                // fills an empty one.
                if (packageInfo != null && TextUtils.isEmpty(label)) {
                    label = packageInfo.applicationInfo.loadLabel(pm).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger2.error("", ex);
        } finally {
            // Fallback order is caller label, then installed app label, then the raw package
            // string, then the default resource name.
            if (TextUtils.isEmpty(label)) {
                label = pkg;
            }
            if (TextUtils.isEmpty(label)) {
                label = context.getResources()
                        .getText(R.string.ac_string_userinfo_user_login_status_manager_device_default_app_name)
                        .toString();
                icon = ContextCompat.getDrawable(context, R.drawable.icon_app_default_list);
            }
            // Catches a lookup that threw before an icon was loaded, and any drawable call that
            // returned null.
            if (icon == null) {
                icon = ContextCompat.getDrawable(context, R.drawable.icon_app_default_list);
            }
            info.label = label;
            info.icon = icon;
        }
        return info;
    }
}
