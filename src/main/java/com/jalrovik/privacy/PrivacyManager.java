package com.jalrovik.privacy;

import android.app.Activity;
import android.content.Context;

import com.jalrovik.account.controller.AccountCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.privacybridge.ListenerWrapper;
import com.jalrovik.privacybridge.RegisterCallbackWrapper;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.cta.AcCtaUiManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account's privacy statement (CTA) as the SDK pages see it: whether the user agreed, the
 * agreement itself, and the listeners told of the answer. The answer is kept by the app's CTA
 * store (AcCtaUiManager).
 */
public final class PrivacyManager implements AccountCallback {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    /** Told of each answer given through this manager: 1 agreed, 0 not. */
    public final List<ListenerWrapper> listeners = new CopyOnWriteArrayList<>();

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public static boolean isAgreed(Context context) {
        return AcCtaUiManager.getInstance().isPassCta(context);
    }

    /** The wrapper is told when the user answers the statement of this app and area. */
    public static void register(Context context, String packageName, String areaCode, RegisterCallbackWrapper wrapper) {
        Logger2.info("PrivacyManager", "register " + packageName + " area " + areaCode);
        AcCtaUiManager.getInstance().registerCallback(wrapper);
    }

    /** Shows the statement on an activity while it is not agreed. */
    public void showNotice(Context context) {
        if (!(context instanceof Activity) || isAgreed(context)) {
            return;
        }
        AcCtaManager.getInstance().showCtaView((Activity) context, this::notifyListeners);
    }

    /** Records the agreement and tells the listeners. */
    public void agree(Context context) {
        AcCtaUiManager.getInstance().forcePassCta(context);
        notifyListeners(1);
    }

    public void notifyListeners(Integer status) {
        for (ListenerWrapper listener : listeners) {
            listener.onStatus(status == null ? 0 : status);
        }
    }
}
