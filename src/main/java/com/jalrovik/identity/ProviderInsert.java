/*
 * Inserts one ContentValues row at a Uri as a ClientAction for ProviderHelper.callProvider; it
 * returns the Uri the provider gives for the new row, with null as the fallback when the client
 * cannot be used.
 */
package com.jalrovik.identity;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

public final class ProviderInsert implements ProviderHelper.ClientAction {
    public final Uri uri;
    public final ContentValues values;

    public ProviderInsert(Uri uri2, ContentValues contentValues) {
        this.uri = uri2;
        this.values = contentValues;
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.insert(this.uri, this.values);
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object defaultValue() {
        return null;
    }
}
