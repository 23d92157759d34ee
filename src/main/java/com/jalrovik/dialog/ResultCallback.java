package com.jalrovik.dialog;

/**
 * Outcome callback for a dialog choice: ActionDialogClickListener calls onAccept and
 * SettingsDialogClickListener's reject branch calls onReject.
 */
public interface ResultCallback {

    /**
     * 接受的动作
     */
    void onAccept();

    /**
     * 拒绝的动作
     */
    void onReject();
}
