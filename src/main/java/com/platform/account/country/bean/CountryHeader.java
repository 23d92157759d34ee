package com.platform.account.country.bean;

import com.platform.account.base.data.Country;

/**
 * One row of the grouped country list: a group title (isHeader) or a country of the group named
 * by header.
 */
public class CountryHeader extends Country {

    public boolean isHeader;

    public String header;

    public CountryHeader(Country country, boolean isHeader, String header) {
        super(country == null ? null : country.name, country == null ? null : country.language,
                country == null ? null : country.mobilePrefix);
        this.isHeader = isHeader;
        this.header = header;
    }
}
