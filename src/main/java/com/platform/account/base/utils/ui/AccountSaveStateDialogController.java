/*
 * Ties each SaveStateDialogAgent to the fragment's SavedStateRegistry under the key tag#agentKey.
 * When the fragment saves state, the agent writes whether its dialog is showing and, if so, the
 * dialog's own saved state. When an agent is registered on a recreated fragment, that bundle is
 * consumed and the dialog is created again through the agent's IDialogCreate. Registering before
 * the registry is restored only adds the provider and shows nothing.
 */
package com.platform.account.base.utils.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistry;

/**
 * Keeps a fragment's dialogs across recreation: a dialog that was showing when the state was saved
 * is built again, with its saved state, once the fragment is recreated.
 */
public class AccountSaveStateDialogController {

    private static final String KEY_SHOWING = "dialog_showing";
    private static final String KEY_DIALOG_STATE = "dialog_state";

    public interface IDialogCreate {
        Dialog onCreateDialog(Bundle savedInstanceState);
    }

    private final String mTag;
    private final Fragment mFragment;

    public AccountSaveStateDialogController(String tag, Fragment fragment) {
        mTag = tag;
        mFragment = fragment;
    }

    public void registerSaveStateDialog(SaveStateDialogAgent agent) {
        SavedStateRegistry registry = mFragment.getSavedStateRegistry();
        String key = mTag + "#" + agent.mKey;
        // SavedStateRegistry throws on a second provider under the same key, so any earlier one is
        // removed first; with tag "login" and agent key "exit" the key is "login#exit".
        registry.unregisterSavedStateProvider(key);
        registry.registerSavedStateProvider(key, agent::saveState);
        if (registry.isRestored()) {
            // The restored bundle is handed out once and a later call for the same key returns
            // null, so the dialog is rebuilt only on the first registration after recreation.
            Bundle restored = registry.consumeRestoredStateForKey(key);
            if (restored != null && restored.getBoolean(KEY_SHOWING)) {
                agent.showDialog(restored.getBundle(KEY_DIALOG_STATE));
            }
        }
    }

    public static class SaveStateDialogAgent {
        private final String mKey;
        private final IDialogCreate mDialogCreate;
        private Dialog mDialog;

        public SaveStateDialogAgent(String key, IDialogCreate dialogCreate) {
            mKey = key;
            mDialogCreate = dialogCreate;
        }

        public void showDialog() {
            showDialog(null);
        }

        void showDialog(Bundle savedInstanceState) {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            // The create callback gets null on a plain show and the saved dialog state on a
            // rebuild; a second show while the dialog is up keeps the existing one.
            mDialog = mDialogCreate.onCreateDialog(savedInstanceState);
            if (mDialog != null && savedInstanceState != null) {
                mDialog.onRestoreInstanceState(savedInstanceState);
            }
        }

        public Dialog getDialog() {
            return mDialog;
        }

        Bundle saveState() {
            Bundle bundle = new Bundle();
            boolean showing = mDialog != null && mDialog.isShowing();
            bundle.putBoolean(KEY_SHOWING, showing);
            if (showing) {
                bundle.putBundle(KEY_DIALOG_STATE, mDialog.onSaveInstanceState());
            }
            return bundle;
        }
    }
}
