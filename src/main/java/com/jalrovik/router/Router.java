/*
 * Static front for the single ArouterRouter: init has to be called with a context before routes
 * resolve, and the three lookup methods run the same interface-based provider search under
 * different names.
 */
package com.jalrovik.router;

/**
 * The app's router, with static shortcuts; see {@link ArouterRouter}.
 */
public final class Router {
    private Router() {
    }

    /**
     * Routes are registered only here; build and navigation find nothing before it runs.
     */
    public static void init(android.content.Context context) {
        ArouterRouter.init(context);
    }

    public static ArouterRouter getInstance() {
        return ArouterRouter.getInstance();
    }

    public static ArouterRouter.Postcard build(String path) {
        return ArouterRouter.getInstance().build(path);
    }

    public static <T> T navigation(Class<? extends T> service) {
        return ArouterRouter.getInstance().navigation(service);
    }

    public static <T> T getProvider(Class<? extends T> service) {
        return ArouterRouter.getInstance().navigation(service);
    }

    public static <T> T getService(Class<? extends T> service) {
        return ArouterRouter.getInstance().navigation(service);
    }
}
