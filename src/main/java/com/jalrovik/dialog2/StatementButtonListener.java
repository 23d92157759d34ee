/*
 * Maps the statement view's two buttons to results for its owner: the bottom button sends
 * btnPositive and the exit button btnNegative, each marking the click handled first so onDestroy
 * adds no btnCancel.
 */
package com.jalrovik.dialog2;

import com.garberex.appcompat.statement.COUIFullPageStatement;

public final class StatementButtonListener implements COUIFullPageStatement.f {
    public final StatementDialogFragment owner;

    public StatementButtonListener(StatementDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBottomButtonClick() {
        owner.clickHandled = true;
        owner.sendClickEvent("btnPositive");
    }

    @Override
    public void onExitButtonClick() {
        owner.clickHandled = true;
        owner.sendClickEvent("btnNegative");
    }
}
