/*
 * Builds one map per active SIM subscription, holding its slot index, carrier name and country
 * ISO; a missing subscription service or subscription list also gives an empty list.
 */
package com.jalrovik.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects the phone entities (one per active SIM) that a sign-in valid step sends. */
public final class TelEntityCollector {
    private TelEntityCollector() {
    }

    /** One entry per active subscription; empty without the phone state permission. */
    @SuppressLint("MissingPermission")
    public static ArrayList<Map<String, Object>> collect(Context context) {
        // The list is created first so that every early return hands back an empty list, never
        // null.
        ArrayList<Map<String, Object>> entities = new ArrayList<>();
        // The permission is checked here, which is why the missing-permission lint warning is
        // suppressed on the method.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return entities;
        }
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        // A null manager leaves infos null, so both cases end at the next check.
        List<SubscriptionInfo> infos = manager == null ? null : manager.getActiveSubscriptionInfoList();
        if (infos == null) {
            return entities;
        }
        for (SubscriptionInfo info : infos) {
            Map<String, Object> entity = new HashMap<>();
            entity.put("slotIndex", info.getSimSlotIndex());
            // getCarrierName gives a CharSequence; String.valueOf turns it into a String, and
            // turns a null name into the text "null".
            entity.put("carrierName", String.valueOf(info.getCarrierName()));
            entity.put("countryIso", info.getCountryIso());
            entities.add(entity);
        }
        return entities;
    }
}
