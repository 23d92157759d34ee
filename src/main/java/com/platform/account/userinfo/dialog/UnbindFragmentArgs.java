package com.platform.account.userinfo.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The arguments of UnbindFragment, as AcUserCenterFragmentDirections' unbind action hands them:
 * the type of the account to unbind ("EMAIL" or the mobile).
 */
public class UnbindFragmentArgs {

    @Nullable
    private final String type;

    private UnbindFragmentArgs(@Nullable String type) {
        this.type = type;
    }

    @NonNull
    public static UnbindFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(UnbindFragmentArgs.class.getClassLoader());
        return new UnbindFragmentArgs(bundle.containsKey("type") ? bundle.getString("type") : null);
    }

    @Nullable
    public String getType() {
        return type;
    }
}
