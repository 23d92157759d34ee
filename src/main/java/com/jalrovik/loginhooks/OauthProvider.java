/*
 * Describes one third-party OAuth login option: its type, icon resource, display name and sort
 * order.
 */
package com.jalrovik.loginhooks;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;

public interface OauthProvider {
    ThirdOauthType getOauthType();

    int getIconResId();

    String getDisplayName(Context context);

    int getSortOrder();
}
