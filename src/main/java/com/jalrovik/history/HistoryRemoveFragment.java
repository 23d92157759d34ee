package com.jalrovik.history;

import com.jalrovik.settings.BaseFragment;
import com.jalrovik.signin.SignInViewModel;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

/** The page that offers to remove the sign-in history, opened on one account of it. */
public class HistoryRemoveFragment extends BaseFragment {
    /** The history entry the page was opened on. */
    public LoginSsoIdBean historyItem;
    /** The sign-in records' view model. */
    public SignInViewModel viewModel;
    /** The page this one was opened from, as its traces name it. */
    public String sourcePage;
}
