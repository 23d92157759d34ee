package com.jalrovik.identity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalrovik.app.AppCommon;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SIM cards as the sign-in pages see them: the number and country code of each card,
 * and the subscriber id (IMSI) of a subscription. Without permission there is none.
 */
public final class SimCardManager {

    private SimCardManager() {
    }

    /** The cards whose number can be read; an empty list when none can. */
    public static List<LocalSimCardBean> getSimCardList() {
        List<LocalSimCardBean> cards = new ArrayList<>();
        LocalSimCardBean card = PhoneAndEmailUtils.getOneSimInfo();
        if (card != null) {
            cards.add(card);
        }
        return cards;
    }

    public static List<LocalSimCardBean> getSimCards() {
        return getSimCardList();
    }

    /** The IMSI of the subscription, or null when it cannot be read. */
    public static String getImsi(int subscriptionId) {
        try {
            TelephonyManager manager = (TelephonyManager) AppCommon.Holder.INSTANCE.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return null;
            }
            if (subscriptionId >= 0) {
                manager = manager.createForSubscriptionId(subscriptionId);
            }
            return manager.getSubscriberId();
        } catch (SecurityException e) {
            Logger2.warn("SimCardManager", "getImsi no permission");
            return null;
        }
    }
}
