package com.jalrovik.useragent;

/** Builds a web view's user agent: the system's one, then " key/value" pairs. */
public class UserAgentBuilder {
    public final StringBuilder sb;

    public UserAgentBuilder(String userAgent) {
        this.sb = new StringBuilder(userAgent == null ? "" : userAgent);
    }

    public UserAgentBuilder append(String key, String value) {
        sb.append(' ').append(key).append('/').append(value);
        return this;
    }
}
