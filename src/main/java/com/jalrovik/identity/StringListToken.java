/*
 * Captures List<String> as a Gson TypeToken so a JSON array deserializes into a typed list.
 */
package com.jalrovik.identity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
    public StringListToken() {
    }
}
