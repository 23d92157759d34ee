package com.jalrovik.avatarcallback;

import com.jalrovik.modify.AvatarModifyListener;

/**
 * Told the result of an avatar change by the picker that made it, while its page is still shown.
 */
public interface AvatarResponseCallback extends AvatarModifyListener {
}
