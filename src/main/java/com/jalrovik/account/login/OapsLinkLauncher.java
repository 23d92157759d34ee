/*
 * Opens an oaps link. Theme and mk links are parsed straight into an Intent and launched on the
 * caller's thread, and any other link is handed to an ExecuteTask on the I/O pool.
 */
package com.jalrovik.account.login;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.threads.ThreadPools;
import com.platform.account.linkinfo.LinkInfoHelp;

import java.net.URISyntaxException;

public final class OapsLinkLauncher {

    public static void openOapsLink(Context context, String link) throws URISyntaxException {
        if (link.startsWith("oaps://theme") || link.startsWith("oaps://mk")) {
            // Intent.parseUri throws URISyntaxException for a malformed link, and this method
            // passes it on to the caller.
            Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
            // With the component and selector removed, the intent resolves from its action, data
            // and categories instead of a component named in the link.
            intent.setComponent(null);
            intent.setSelector(null);
            LinkInfoHelp.openIntentWithException(context, intent, null);
            return;
        }
        ((ThreadPools.Holder) null).pools.io.execute(new ExecuteTask(1, context, link));
    }
}
