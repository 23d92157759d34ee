/*
 * Runs one operation against a content provider. callProvider acquires an unstable client for the
 * Uri, hands it to a ClientAction, and releases it in finally on every path. Failures never reach
 * the caller: they are logged, reported to an optional CallbackDispatcher with a numeric code, and
 * replaced by the action's defaultValue. callBundle is the Bundle-returning shortcut built on
 * ProviderCall.
 */
package com.jalrovik.identity;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.log.Logger2;

public final class ProviderHelper {

    /**
     * Generic over the result, but ProviderCall, ProviderDelete and ProviderInsert implement the
     * raw type, so callProvider returns Object and callers cast it.
     */
    public interface ClientAction<T> {

        /**
         * Runs the operation on an acquired client.
         */
        T call(ContentProviderClient client) throws RemoteException;

        /**
         * Value returned when the client cannot be acquired or the operation fails.
         *
         * @return A default value
         */
        T defaultValue();
    }

    /**
     * Releases the client if one was acquired.
     *
     * @param client the content provider client
     */
    public static void releaseClient(ContentProviderClient client) {
        // Covers the case where acquisition failed and client is still null in callProvider's
        // finally.
        if (client == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client.release();
        } else {
            client.release();
        }
    }

    public static Bundle callBundle(Context ctx, CallbackDispatcher dispatcher,
                                    Uri uri, String method, String arg, Bundle extras) {

        ProviderCall providerCall = new ProviderCall(extras, method, arg);
        // The cast holds because ProviderCall returns either the provider's Bundle or null.
        return (Bundle) callProvider(ctx, dispatcher, uri, providerCall);
    }

    public static Object callProvider(Context ctx, CallbackDispatcher dispatcher,
                                      Uri uri, ClientAction clientAction) {
        ContentProviderClient client = null;
        try {
            // An unstable client means the death of the provider's process shows up here as a
            // RemoteException and does not take down the calling process.
            client = ctx.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                Logger2.error("ContentProviderHelper", "acquire ContentProvider failed, client is null. uri:" + uri);
                if (null != dispatcher) {
                    // Code -328000 reports a null client, -328002 a RemoteException, and -328001
                    // any other exception.
                    dispatcher.onQueryFailed(-328000, "client is null");
                }
                return clientAction.defaultValue();
            }

            return clientAction.call(client);
        } catch (RemoteException e) {
            Logger2.error("ContentProviderHelper", "acquire ContentProvider failed, remote is closed. uri:" + uri);
            if (null != dispatcher) {
                dispatcher.onQueryFailed(-328002, e.getMessage());
            }
        } catch (Exception e) {
            Logger2.error("ContentProviderHelper", "acquire ContentProvider error:" + e.getMessage());
            if (null != dispatcher) {
                dispatcher.onQueryFailed(-328001, e.getMessage());
            }
        } finally {
            // Runs after the returns in the try block as well, so the client is released on
            // success and on failure.
            releaseClient(client);
        }

        return clientAction.defaultValue();
    }

}
