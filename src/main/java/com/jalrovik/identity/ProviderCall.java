/*
 * Wraps ContentProviderClient.call as a ClientAction that ProviderHelper.callProvider runs,
 * returning the provider's Bundle, or null as the fallback.
 */
package com.jalrovik.identity;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.RemoteException;

public final class ProviderCall implements ProviderHelper.ClientAction {
    public final String arg;
    public final Bundle extras;
    public final String method;

    /**
     * The parameter order differs from the fields: Bundle first, then method name, then arg,
     * matching how callBundle builds it.
     */
    public ProviderCall(Bundle bundle, String str, String str2) {
        this.method = str;
        this.arg = str2;
        this.extras = bundle;
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.call(this.method, this.arg, this.extras);
    }

    @Override // com.jalrovik.identity.ProviderHelper.ClientAction
    public final Object defaultValue() {
        return null;
    }
}
