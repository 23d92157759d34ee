/*
 * Collects a URI, extras and a fragment/activity pair through chained setters, and launch builds
 * one explicit intent from them. The bundle's extras go in first, so the URL and fragment class
 * name then replace any same-named keys from the bundle. setTarget must come before launch, since
 * launch reads fragmentClass.getName().
 */
package com.jalrovik.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.webview.api.WebViewManager;

/** Opens a web page in a new activity of a style: the activity shows the page in that style's fragment. */
public final class PageLauncher {
    /**
     * The receiving activity reads the fragment's class name, as Class.getName() gives it, from
     * this extra.
     */
    public static final String KEY_FRAGMENT_CLASS = "web_ext_fragment_class";

    private Uri uri;
    private Bundle bundle = new Bundle();
    private Class<? extends WebExtFragment> fragmentClass;
    private Class<? extends Activity> activityClass;

    public PageLauncher setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PageLauncher setBundle(Bundle bundle) {
        // Null becomes an empty bundle, so launch can always pass it to putExtras.
        this.bundle = bundle == null ? new Bundle() : bundle;
        return this;
    }

    public PageLauncher setTarget(Class<? extends WebExtFragment> fragmentClass, Class<? extends Activity> activityClass) {
        this.fragmentClass = fragmentClass;
        this.activityClass = activityClass;
        return this;
    }

    public void launch(Context context) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(bundle);
        if (uri != null) {
            intent.putExtra(WebViewManager.KEY_URL, uri.toString());
        }
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        // A context that is not an activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
