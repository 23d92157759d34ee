/*
 * Request body for the country list whose constructor sets the sort flag before signing, so the
 * flag is part of the signature.
 */
package com.platform.account.country.bean;

import androidx.annotation.Keep;

/**
 * 描述: 获取国家列表请求体
 * <p>
 **/
@Keep
public class CountriesInfoParam extends BaseBizkRequestBean<CountriesInfoParam> {

    private boolean sortByNumber = false;

    @Keep
    public CountriesInfoParam(boolean sortByNumber) {
        this.sortByNumber = sortByNumber;
        super.sign(this);
    }

}
