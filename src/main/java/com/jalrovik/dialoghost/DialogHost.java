package com.jalrovik.dialoghost;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/** Pages that confirm the removal of a list item in a dialog. */
public final class DialogHost {

    /** Builds and shows the removal confirmation; the bundle names the item to remove. */
    public interface DialogFactory {
        AlertDialog createRemoveDialog(Bundle bundle);
    }

    private DialogHost() {
    }
}
