/*
 * Keeps a single router: init fills a path-to-class map from RouteTable, a Postcard looks its path
 * up in that map and either returns a provider or starts an activity, and navigation by interface
 * scans the same map for a provider class. Providers are built by their no-argument constructor,
 * cached per class and initialised with the application context that init stored, so init has to
 * run before any route resolves. Registration, lookups and provider creation lock the instance;
 * init locks the class.
 */
package com.jalrovik.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router: opens screens and hands out providers (IProvider) by route path or by
 * interface, from the routes in {@link RouteTable} that {@link #init} registers.
 */
public class ArouterRouter {
    private static final ArouterRouter INSTANCE = new ArouterRouter();

    /**
     * Path to class; registering the same path again replaces the earlier class.
     */
    private final Map<String, Class<?>> mRoutes = new HashMap<>();
    /**
     * Provider instances by class, so each class is constructed and initialised at most once.
     */
    private final Map<Class<?>, IProvider> mProviders = new HashMap<>();
    private Context mContext;

    protected ArouterRouter() {
    }

    public static ArouterRouter getInstance() {
        return INSTANCE;
    }

    /** Registers the app's routes; classes not in the build are skipped. */
    public static synchronized void init(Context context) {
        // Keeps the application context rather than the one given, so an activity passed in is not
        // held.
        INSTANCE.mContext = context.getApplicationContext();
        for (String[] route : RouteTable.ROUTES) {
            try {
                // Each row is {path, class name}; Class.forName fails for a class absent from the
                // build, and only that row is dropped while the rest still register.
                INSTANCE.register(route[0], Class.forName(route[1]));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // Not in this build.
            }
        }
    }

    public synchronized void register(String path, Class<?> target) {
        mRoutes.put(path, target);
    }

    /** The class registered under the path, or null. */
    public synchronized Class<?> getClass(String path) {
        return mRoutes.get(path);
    }

    public Postcard build(String path) {
        return new Postcard(this, path);
    }

    /** The provider that implements the interface, created and initialised once. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        // Walks the registered classes in HashMap order, so when several providers implement the
        // interface, the one returned is not fixed by RouteTable order.
        for (Class<?> target : mRoutes.values()) {
            // The class must both implement the asked interface and be an IProvider; an activity
            // implementing the interface is skipped.
            if (service.isAssignableFrom(target) && IProvider.class.isAssignableFrom(target)) {
                return (T) provider(target);
            }
        }
        return null;
    }

    public <T> T getProvider(Class<? extends T> service) {
        return navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    /**
     * Also used by Postcard.navigation, so path lookups and interface lookups share one cache.
     */
    private synchronized IProvider provider(Class<?> target) {
        IProvider provider = mProviders.get(target);
        if (provider == null) {
            try {
                // Needs an accessible no-argument constructor; if construction fails, null is
                // returned and nothing is cached, so the next call tries again.
                provider = (IProvider) target.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            // Cached before init runs, so a provider whose init asks the router for itself gets
            // this same instance rather than a new one.
            mProviders.put(target, provider);
            provider.init(mContext);
        }
        return provider;
    }

    /**
     * A route about to be followed, with its extras. Following it gives the provider of a provider
     * route, or starts the activity of an activity route.
     */
    public static class Postcard {
        private final ArouterRouter mRouter;
        private final String mPath;
        private final Bundle mExtras = new Bundle();
        /**
         * Zero means no flags were set and the intent keeps its defaults.
         */
        private int mFlags;

        Postcard(ArouterRouter router, String path) {
            mRouter = router;
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }

        public Bundle getExtras() {
            return mExtras;
        }

        public Postcard with(Bundle bundle) {
            if (bundle != null) {
                mExtras.putAll(bundle);
            }
            return this;
        }

        public Postcard withBundle(String key, Bundle value) {
            mExtras.putBundle(key, value);
            return this;
        }

        public Postcard withString(String key, String value) {
            mExtras.putString(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            mExtras.putBoolean(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            mExtras.putInt(key, value);
            return this;
        }

        public Postcard withFlags(int flags) {
            mFlags = flags;
            return this;
        }

        public Object navigation() {
            return navigation(null, -1);
        }

        public Object navigation(Context context) {
            return navigation(context, -1);
        }

        /** Follows the route; an activity opened from an activity returns its result under the request code. */
        public Object navigation(Context context, int requestCode) {
            Class<?> target = mRouter.getClass(mPath);
            if (target == null) {
                return null;
            }
            // Provider routes ignore the context, extras and request code and get the shared
            // cached instance.
            if (IProvider.class.isAssignableFrom(target)) {
                return mRouter.provider(target);
            }
            // Falls back to the application context from init; with neither, nothing is started.
            Context from = context != null ? context : mRouter.mContext;
            if (from == null || !Activity.class.isAssignableFrom(target)) {
                return null;
            }
            Intent intent = new Intent(from, target).putExtras(mExtras);
            if (mFlags != 0) {
                intent.setFlags(mFlags);
            }
            // Only an activity with a request code of zero or more starts for a result; the
            // shorter overloads pass -1, so they start plainly.
            if (from instanceof Activity && requestCode >= 0) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; it is
                // added on top of any flags set by withFlags.
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                from.startActivity(intent);
            }
            // Started pages and unknown paths both return null, so null does not show whether a
            // page opened.
            return null;
        }
    }
}
