package com.jalrovik.action;

/** An action a dialog's owner runs when asked (FirstActionCallback, SecondActionCallback). */
public interface ActionCallback {
    void onAction();
}
