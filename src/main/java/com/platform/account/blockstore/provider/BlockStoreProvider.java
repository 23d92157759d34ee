package com.platform.account.blockstore.provider;

import android.content.Context;

import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;

/**
 * Holds the Block Store client of the app context. The dispatchers (LogoutCallbackAdapter,
 * PairedCallbackAdapter, SwitchingCallbackAdapter, CallbackDispatcher) store, read and delete the
 * "block_store_ticket" bytes through it.
 */
public class BlockStoreProvider {
    public final Context context;
    public final BlockstoreClient client;

    public BlockStoreProvider(Context context) {
        this.context = context.getApplicationContext();
        this.client = Blockstore.getClient(this.context);
    }

    /** Target of the delete result; its provider's context clears the stored flag. */
    public static class DeleteCallback {
        public final BlockStoreProvider provider;

        public DeleteCallback(BlockStoreProvider provider) {
            this.provider = provider;
        }
    }
}
