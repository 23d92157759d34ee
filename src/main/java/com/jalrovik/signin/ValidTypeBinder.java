package com.jalrovik.signin;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The part of a sign-in page that offers the second validation type of the login type shown
 * (ResultDispatcher kind 12): its row and the row's text.
 */
public class ValidTypeBinder extends Fragment {
    public View validTypeView;
    public TextView validTypeText;
}
