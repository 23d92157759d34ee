package com.jalrovik.record;

import androidx.fragment.app.Fragment;

import com.jalrovik.login.history.HistoryAccountAdapter;

/**
 * The item click callback that the login-record panel hands its history list: the panel
 * (fragment) that a tapped row is reported to (login.history.ViewClickListener kind 0 and
 * ClickActionListener kind 0).
 */
public final class RecordItemClickCallback implements HistoryAccountAdapter.OnItemClickListener {
    public final Fragment fragment;

    public RecordItemClickCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
