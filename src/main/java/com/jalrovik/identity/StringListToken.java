package com.jalrovik.identity;

import com.jalrovik.reflect.GsonTypeToken;

import java.util.List;

class StringListToken extends GsonTypeToken<List<String>> {
    public StringListToken() {
    }
}
