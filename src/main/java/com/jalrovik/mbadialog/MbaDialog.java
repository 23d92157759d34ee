package com.jalrovik.mbadialog;

import android.app.AlertDialog;
import android.content.Context;

import com.jalrovik.dialogqueue.DialogRegistry;

/**
 * The alert about the user's region (regionCode): its title and message, an OK that tells the
 * listener the user went on, and a cancel. It registers in DialogRegistry while it shows.
 */
public final class MbaDialog {
    private final Builder builder;

    MbaDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setCancelable(builder.standalone)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onSuccess();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(d -> DialogRegistry.items.remove(dialog));
        DialogRegistry.items.add(dialog);
        dialog.show();
    }

    /** Hears the user's answer: progress while it is carried out, then success. */
    public interface Listener {
        void onProgress(int progress);

        void onSuccess();
    }

    public static final class Builder {
        public final Context context;
        public boolean standalone;
        public String title;
        public String message;
        public String regionCode;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public MbaDialog build() {
            return new MbaDialog(this);
        }
    }
}
