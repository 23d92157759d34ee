/*
 * Deletes at a fixed Uri as a ClientAction for ProviderHelper.callProvider, with no selection or
 * arguments, and returns the deleted count boxed as an Integer.
 */
package com.jalrovik.identity;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

public final class ProviderDelete implements ProviderHelper.ClientAction {
    public final Uri uri;
    public final String selection = null;
    public final String[] selectionArgs = null;

    public ProviderDelete(Uri uri2) {
        this.uri = uri2;
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return Integer.valueOf(contentProviderClient.delete(this.uri, this.selection, this.selectionArgs));
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object defaultValue() {
        // -1 marks a failed or skipped delete, distinct from a real count of 0.
        return -1;
    }
}
