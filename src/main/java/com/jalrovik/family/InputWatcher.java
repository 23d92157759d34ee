/*
 * Text watcher whose reaction after each edit is chosen by kind. Kind 0 enables a COUIButton
 * target only while the text is non-empty, kind 1 asks a ThirdBindFragment target to update its
 * login button, and any other value applies the non-empty rule to an InviteBinding's confirm
 * button.
 */
package com.jalrovik.family;

import android.text.Editable;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.invite.InviteBinding;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.watcher.TextWatcherBase;

public final class InputWatcher extends TextWatcherBase {

    public final int kind;
    /**
     * Its type must match kind, or the cast in afterTextChanged throws.
     */
    public final Object target;

    public InputWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                boolean enabled = s != null && s.length() > 0;
                ((COUIButton) target).setEnabled(enabled);
                break;
            }

            case 1: {
                ((ThirdBindFragment) target).updateLoginButton();
                break;
            }

            default: {
                boolean enabled = s != null && s.length() > 0;
                ((InviteBinding) target).confirmButton.setEnabled(enabled);
                break;
            }
        }
    }
}
