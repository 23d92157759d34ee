/*
 * A MatrixCursor whose getExtras returns the public mExtras bundle. Callers assign that bundle
 * after construction, and until they do, getExtras returns null.
 */
package com.jalrovik.cursor;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * 携带{@link Bundle}的{@link MatrixCursor}, 通过{@link #getExtras()}返回
 */
public final class ExtrasCursor extends MatrixCursor {

    public static final String[] DEFAULT_COLUMNS = {"col"};

    public Bundle mExtras;

    public ExtrasCursor(String[] columnNames) {
        super(columnNames);
    }

    @Override
    public final Bundle getExtras() {
        return mExtras;
    }
}
