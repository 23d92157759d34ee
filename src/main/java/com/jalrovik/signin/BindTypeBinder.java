package com.jalrovik.signin;

import androidx.fragment.app.Fragment;

import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * The account part of a sign-in page that a chosen login record fills (ResultDispatcher kind 13):
 * the account input, the layout that holds it, and the bind type of the record shown.
 */
public class BindTypeBinder extends Fragment {
    public String bindType;
    public AccountCardSingleInputView accountInput;
    public AccountCardSingleInputView accountLayout;
}
