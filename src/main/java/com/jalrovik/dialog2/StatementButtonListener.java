package com.jalrovik.dialog2;

import com.garberex.appcompat.statement.COUIFullPageStatement;

public final class StatementButtonListener implements COUIFullPageStatement.a_2 {
    /**
     * Set once at construction to the fragment that created it.
     */
    public final StatementDialogFragment owner;

    public StatementButtonListener(StatementDialogFragment owner) {
        this.owner = owner;
    }
}
