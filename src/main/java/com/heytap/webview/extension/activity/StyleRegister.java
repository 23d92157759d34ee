package com.heytap.webview.extension.activity;

import com.heytap.webview.extension.fragment.WebExtFragment;

import java.util.HashMap;
import java.util.Map;

/** The page styles by name: "default" (a toolbar over the page) and "debug" (an address field over it). */
public final class StyleRegister {
    public static final StyleRegister INSTANCE = new StyleRegister();
    public static final String STYLE_DEFAULT = "default";
    public static final String STYLE_DEBUG = "debug";

    private final Map<String, Class<? extends WebExtFragment>> styles = new HashMap<>();

    private StyleRegister() {
        styles.put(STYLE_DEFAULT, DefaultStyleFragment.class);
        styles.put(STYLE_DEBUG, DebugStyleFragment.class);
    }

    public synchronized void register(String style, Class<? extends WebExtFragment> fragment) {
        styles.put(style, fragment);
    }

    /** The fragment class of the style, or null for an unknown style. */
    public synchronized Class<? extends WebExtFragment> getFragment(String style) {
        return styles.get(style);
    }
}
