package com.jalrovik.invite;

import android.view.View;

/** The invite input's views: the confirm button that a non-empty input enables. */
public class InviteBinding {
    public View confirmButton;
}
