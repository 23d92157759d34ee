package com.jalrovik.accountstrategy;

import com.jalrovik.reflect.TypeReference;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;

/**
 * Keeps the ArrayList<ClearNPPackage> element type for Gson despite erasure.
 */
class PackageListType extends TypeReference<ArrayList<ClearNPPackage>> {
    public PackageListType() {
    }
}
