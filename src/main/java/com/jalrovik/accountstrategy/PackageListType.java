/*
 * Gson TypeToken that lets checkVersionRange parse the package config into
 * ArrayList<ClearNPPackage>.
 */
package com.jalrovik.accountstrategy;

import com.google.gson.reflect.TypeToken;
import com.platform.account.sign.refresh.ui.clearnp.ClearNPPackage;

import java.util.ArrayList;

class PackageListType extends TypeToken<ArrayList<ClearNPPackage>> {
    public PackageListType() {
    }
}
