package com.jalrovik.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/** A statement whose arguments bind to a compiled SQLite program. */
public interface BindableStatement {
    void bindTo(SupportSQLiteProgram program);
}
