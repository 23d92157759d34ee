/*
 * Sets a possibly null link Uri on a platform ContentInfo.Builder for BuilderApi31Impl.
 */
package com.jalrovik.compat;

import android.net.Uri;
import android.view.ContentInfo;

public final class ContentInfoLinkHelper {
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
