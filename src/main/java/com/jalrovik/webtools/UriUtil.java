package com.jalrovik.webtools;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** Checks on the Uris that a file chooser hands back to a web page. */
public final class UriUtil {
    public static final UriUtil INSTANCE = new UriUtil();

    private UriUtil() {
    }

    /**
     * True when the Uri would hand this app's own private files to the page: a file Uri inside the
     * app's data folder, or a content Uri of a provider of this app. A null Uri is not blocked.
     */
    public static boolean isBlocked(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            try {
                String path = new File(uri.getPath()).getCanonicalPath();
                String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
                return path.startsWith(dataDir + File.separator) || path.equals(dataDir);
            } catch (IOException e) {
                return true;
            }
        }
        if ("content".equals(uri.getScheme()) && uri.getAuthority() != null) {
            ProviderInfo provider = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
            return provider != null && context.getPackageName().equals(provider.packageName);
        }
        return false;
    }
}
