/*
 * Holds the arguments of a content provider query so ProviderHelper can run it against a
 * ContentProviderClient. call returns the client's Cursor, and defaultValue supplies null.
 */
package com.jalrovik.identity;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

/** A query through a content provider client: the rows of uri (a Cursor), or null when it fails. */
public final class ContactQuery implements ProviderHelper.ClientAction {
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;

    public ContactQuery(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        // The sort order is null, so rows come in the provider's default order. A RemoteException
        // from the client goes up to the caller.
        return contentProviderClient.query(this.uri, this.projection, this.selection, this.selectionArgs, null);
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object defaultValue() {
        return null;
    }
}
