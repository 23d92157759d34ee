package com.jalrovik.upgradeimpl;

import com.jalrovik.upgradenav.UpgradeNavigator;

/** Holds the one upgrade navigator of the app. */
public final class FeedbackNavigatorHolder {
    public static final UpgradeNavigator INSTANCE = new UpgradeNavigator() {
    };

    private FeedbackNavigatorHolder() {
    }
}
