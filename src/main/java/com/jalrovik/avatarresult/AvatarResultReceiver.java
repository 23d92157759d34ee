package com.jalrovik.avatarresult;

import com.platform.account.support.net.bean.AcApiResponse;

/** The page that waits for a picked avatar: whether it is still attached, and the avatar answer. */
public interface AvatarResultReceiver {
    boolean isAttached();

    void deliver(AcApiResponse response);
}
