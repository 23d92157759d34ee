/*
 * Content provider used only for its onCreate start-up hook; every data operation is a no-op that
 * returns zero or null. On creation it initialises ContextInitializer with the provider's context.
 * Unless the host package equals CommonUtils' platform package name, it then appends six handlers
 * to the global HandlerRegistry list in a fixed order. Android creates providers before
 * Application.onCreate, so this registration runs early in process start.
 */
package com.oplus.tingle.ipc.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jalrovik.util.CommonUtils;
import com.jalrovik.call.CallHandler;
import com.jalrovik.client.ClientHandler;
import com.jalrovik.context.ContextInitializer;
import com.jalrovik.handler.ConnectionHandler;
import com.jalrovik.handler.ProviderHandler;
import com.jalrovik.ipc.HandlerRegistry;
import com.jalrovik.listener.ListenerHandler;
import com.jalrovik.service.ServiceHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class TingleProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        // No data is exposed, so delete always reports zero rows affected.
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        CopyOnWriteArrayList copyOnWriteArrayList;
        ContextInitializer.init(getContext());
        Context context = getContext();
        // In the platform package itself no handlers are added; in any other package all six are
        // registered.
        if (!context.getApplicationInfo().packageName.equals(CommonUtils.getAppPlatformPackageName())) {
            CopyOnWriteArrayList handlerList = HandlerRegistry.handlers;
            if (!(context instanceof Application)) {
                Application application = (Application) context.getApplicationContext();
            }
            // The handlers end up in the list in the order of these adds. The copy-on-write list
            // lets other threads iterate it while the adds happen.
            copyOnWriteArrayList = HandlerRegistry.handlers;
            copyOnWriteArrayList.add(new ConnectionHandler());
            copyOnWriteArrayList.add(new CallHandler());
            copyOnWriteArrayList.add(new ProviderHandler());
            copyOnWriteArrayList.add(new ServiceHandler());
            copyOnWriteArrayList.add(new ClientHandler());
            copyOnWriteArrayList.add(new ListenerHandler());
        }
        // Returning true reports a successful start even when no handlers were registered.
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
