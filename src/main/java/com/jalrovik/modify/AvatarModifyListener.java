package com.jalrovik.modify;

import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Told the result of an avatar change by the picker that made it, while its page is still shown.
 */
public interface AvatarModifyListener {
    boolean isAttached();

    void onAvatarResult(AcApiResponse acApiResponse);
}
