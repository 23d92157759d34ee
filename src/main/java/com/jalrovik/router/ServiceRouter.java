/*
 * Singleton whose getService forwards to ArouterRouter's interface-based provider search, null
 * when nothing matches.
 */
package com.jalrovik.router;

/**
 * Hands out the app's providers; see {@link ArouterRouter}.
 */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<? extends T> service) {
        return ArouterRouter.getInstance().navigation(service);
    }
}
