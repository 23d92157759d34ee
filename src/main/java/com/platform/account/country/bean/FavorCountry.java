package com.platform.account.country.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The country codes the user chose before, the latest first; saved as JSON.
 */
@Keep
public class FavorCountry {

    public List<String> list = new ArrayList<>();

    /** Moves the code to the front, once. */
    public void add2First(String language) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.remove(language);
        list.add(0, language);
    }
}
