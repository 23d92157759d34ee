package com.jalrovik.userinfo;

import androidx.lifecycle.ViewModel;

/** The state of the avatar preview page, scoped to its fragment. */
public final class UserInfoViewModel extends ViewModel {
}
