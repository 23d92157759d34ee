/*
 * Gson-parsed registration config: a map from area code to legal age, and a list of area codes
 * that need the instructions tip. fromGson logs any parse exception and returns null instead of
 * throwing.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;

import java.util.HashMap;
import java.util.List;

@Keep
public class RegisterConfigResult {
    private static final String TAG = "RegisterConfigResult";
    private HashMap<String, Integer> minorRestrictionMap;
    private List<String> instructionsCountryList;

    public static RegisterConfigResult fromGson(String json) {
        Gson gson = new Gson();
        RegisterConfigResult result = null;
        try {
            result = gson.fromJson(json, RegisterConfigResult.class);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
            result = null;
        }
        return result;
    }

    public boolean checkCurAreaAgeMinorRestriction(String areaCode) {
        return minorRestrictionMap != null && minorRestrictionMap.containsKey(areaCode);
    }

    /**
     * Returns the mapped age, or -1 when the map is missing or has no value: with {"A": 18}, "A"
     * gives 18 and "B" gives -1. A key mapped to null passes checkCurAreaAgeMinorRestriction yet
     * gives -1 here.
     */
    public int getLegalAge(String areaCode) {
        if (minorRestrictionMap != null && minorRestrictionMap.get(areaCode) != null) {
            return minorRestrictionMap.get(areaCode);
        }
        return -1;
    }


    /**
     * 手机号注册是否需要提示用户已阅读instructions
     */
    public boolean needInstructionsTips(String curAreaCode) {
        // False for a null or empty list, without calling contains.
        return !CollectionUtils.isNullOrEmpty(instructionsCountryList) && instructionsCountryList.contains(curAreaCode);
    }

}
