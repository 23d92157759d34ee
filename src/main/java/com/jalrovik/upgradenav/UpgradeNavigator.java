package com.jalrovik.upgradenav;

/** The host's way to the upgrade screens, which the settings page takes when an upgrade is known. */
public interface UpgradeNavigator {
}
