package com.jalrovik.cursor2;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * A cursor that returns the bundle held in {@link #mExtras} from {@link #getExtras()}.
 */
public final class ExtrasCursor extends MatrixCursor {

    public static final String[] COLUMNS = { "col" };
    /**
     * Null until assigned; getExtras returns this field as is, so callers can receive null.
     */
    public Bundle mExtras;

    public ExtrasCursor(String[] columns) {
        super(columns);
    }

    @Override
    public final Bundle getExtras() {
        return mExtras;
    }

}
