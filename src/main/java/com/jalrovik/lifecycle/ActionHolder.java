package com.jalrovik.lifecycle;

/** Two actions, of which a posted task (RunnableTask kind 17) performs the first one present. */
public interface ActionHolder {
    Action getPrimaryAction();

    Action getSecondaryAction();

    interface Action {
        void perform();
    }
}
