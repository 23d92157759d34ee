package com.jalrovik.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands an apk to the host's package installer; the host answers with the
 * "oneplus.intent.action.SILENT_INSTALL" broadcast.
 */
public final class SilentInstaller {
    private SilentInstaller() {
    }

    public static void installPackage(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
