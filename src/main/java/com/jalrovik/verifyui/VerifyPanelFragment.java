package com.jalrovik.verifyui;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A verify panel; its content dims while a sign-in it started runs (ResultDispatcher kind 2). */
public class VerifyPanelFragment extends Fragment {
    public View contentView;
}
