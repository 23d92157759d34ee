/*
 * Content provider that sets up the shared EponaManager for the process and hands a
 * remote-transfer binder to permitted callers. onCreate fills the EponaManager singleton once per
 * process: the context, the application, the activity lifecycle callbacks, the dynamic provider
 * under the "oplus_epona" key, and the DebugLog singleton with its settings observer. call builds
 * a Bundle that carries the RemoteTransfer binder only for callers holding the security
 * permission. dump prints the ProviderRegistry's dynamic and static registrations.
 */
package com.oplus.epona.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.jalrovik.dm.ObjectMap;
import com.jalrovik.dm.PlaceholderBean;
import com.jalrovik.core.EponaManager;
import com.jalrovik.core.RegisterInfo;
import com.jalrovik.dynamic.DynamicProvider;
import com.jalrovik.dp.DebugLog;
import com.jalrovik.repo.LifecycleHelper;
import com.jalrovik.repo.ProviderRegistry;
import com.jalrovik.transfer.RemoteTransfer;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EponaProvider extends ContentProvider {
    public EponaProvider() {
    }

    /**
     * None of the table operations carries data: query, getType and insert return null, and delete
     * and update always report zero rows.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
       String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
       String[] selectionArgs) {
        return 0;
    }

    @Override
    public final boolean onCreate() {
        Context ctx = this.getContext();
        // getAndSet lets only the first provider instance in the process do the setup; later
        // onCreate calls go straight to returning true.
        if (!EponaManager.initialized.getAndSet(true)) {
            EponaManager eponaManager = EponaManager.getInstance();
            eponaManager.context = ctx;
            // The application is taken directly or through getApplicationContext, and a null
            // result only skips the lifecycle registration below.
            if (ctx instanceof Application) {
                eponaManager.application = (Application) ctx;
            } else {
                eponaManager.application = (Application) ctx.getApplicationContext();
            }
            Application application = eponaManager.application;
            LifecycleHelper lifecycleHelper = eponaManager.lifecycleHelper;
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleHelper.activityLifecycleCallbacks);
            }

            DynamicProvider dynamicProvider = DynamicProvider.getInstance();
            ConcurrentHashMap providerMap = EponaManager.getInstance().providerMap;
            // An existing "oplus_epona" entry is kept rather than overwritten, and a null
            // DynamicProvider is never stored.
            if (dynamicProvider != null && !providerMap.containsKey("oplus_epona")) {
                providerMap.put("oplus_epona", dynamicProvider);
            }

            // Double-checked locking creates the DebugLog singleton at most once, even if threads
            // race here.
            if (DebugLog.instance == null) {
                synchronized (DebugLog.class) {
                    if (DebugLog.instance == null) {
                        DebugLog.instance = new DebugLog();
                    }
                }
            }
            // Watch the system log switch setting once per process
            if (!DebugLog.observing.getAndSet(true) && (ctx != null && ctx.getContentResolver() != null)) {
                Uri uriFor = Settings.System.getUriFor("log_switch_type");
                ctx.getContentResolver().registerContentObserver(uriFor, false, new DebugLog.SettingsObserver(null));
            }
        }

        return true;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle bundle) {
        // A new Bundle is returned on every call, so callers get an empty Bundle rather than null
        // when nothing applies.
        Bundle result = new Bundle();
        EponaManager eponaManager = EponaManager.getInstance();
        Context context = this.getContext();
        // getClass() only dereferences sdkUtils, so a null field throws NullPointerException here.
        eponaManager.sdkUtils.getClass();
        // The binder is added only when the current IPC caller holds the named permission, and a
        // null context also leaves it out.
        if (context != null && context.checkCallingPermission("com.oplus.permission.safe.SECURITY") == PackageManager.PERMISSION_GRANTED) {
            // As with DebugLog, one RemoteTransfer is created lazily, and every permitted caller
            // receives that same binder.
            if (RemoteTransfer.instance == null) {
                synchronized (RemoteTransfer.class) {
                    if (RemoteTransfer.instance == null) {
                        RemoteTransfer.instance = new RemoteTransfer();
                    }
                }
            }
            result.putBinder("KEY_REMOTE_TRANSFER", RemoteTransfer.instance);
        }

        // For "launchComponent" the success flag is always true, whatever the permission result;
        // other method names get no flag.
        if ("launchComponent".equals(method)) {
            result.putBoolean("KEY_LAUNCH_SUCCESS", true);
        }

        return result;
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // A dump whose first argument is not "oplus_epona", including null or empty args, falls
        // back to the default ContentProvider output.
        if (args == null || args.length <= 0 || !"oplus_epona".equals(args[0])) {
            super.dump(fd, writer, args);
            return;
        }

        EponaManager eponaManager = EponaManager.getInstance();
        ProviderRegistry providerRegistry = eponaManager.providerRegistry;
        providerRegistry.getClass();

        writer.println("---------start dump epona register info---------");

        ConcurrentHashMap<String, RegisterInfo> dynamicMap = providerRegistry.dynamicProviders;
        // Each section prints either an empty notice or its entries followed by a blank line; for
        // example, two named dynamic providers print "dynamic:", the two names, and then an empty
        // line.
        if (dynamicMap.isEmpty()) {
            writer.println("Dynamic register provider is empty\n");
        } else {
            writer.println("dynamic:");
            for (Map.Entry<String, RegisterInfo> entry : dynamicMap.entrySet()) {
                // Entries whose RegisterInfo has a null name are skipped, so fewer names than the
                // map size can be listed.
                if (entry.getValue().getName() != null) {
                    writer.println(entry.getValue().getName());
                }
            }
            writer.println("");
        }

        ConcurrentHashMap<String, ObjectMap> staticMap = providerRegistry.staticProviders;
        if (staticMap.isEmpty()) {
            writer.println("Auto register provider is empty\n");
        } else {
            writer.println("static:");
            for (Map.Entry<String, ObjectMap> entry : staticMap.entrySet()) {
                ObjectMap value = entry.getValue();

                value.getClass();
                Map<String, PlaceholderBean> methods = null;

                // entries is read by reflection. On failure the error is logged and only the
                // blank separator line is printed.
                try {
                    Field field = ObjectMap.class.getDeclaredField("entries");
                    field.setAccessible(true);
                    methods = (Map<String, PlaceholderBean>) field.get(value);
                } catch (Exception e) {
                    DebugLog.error("Epona->ProviderRepo", e.toString());
                }

                if (methods != null) {
                    // Each non-null method entry adds one indented line, and a blank line then
                    // separates this ObjectMap from the next one.
                    for (Map.Entry<String, PlaceholderBean> methodEntry : methods.entrySet()) {
                        if (methodEntry != null) {
                            writer.println("    -> null");
                        }
                    }
                }
                writer.println("");
            }
        }
        // The closing banner is printed even when both sections are empty.
        writer.println("-------------------- end -----------------------");
    }

}
