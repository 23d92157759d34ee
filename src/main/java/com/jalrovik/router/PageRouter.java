package com.jalrovik.router;

/**
 * Opens the app's screens by route path; see {@link ArouterRouter}.
 */
public final class PageRouter {
    private PageRouter() {
    }

    public static ArouterRouter getInstance() {
        return ArouterRouter.getInstance();
    }

    public static ArouterRouter.Postcard build(String path) {
        return ArouterRouter.getInstance().build(path);
    }
}
