package com.jalrovik.cloud.util;

import java.util.regex.Pattern;

/** The forms an account name may take: a mobile number (matched with its spaces removed) or an email address. */
public final class InputPatterns {
    public static final Pattern COMPACT_PATTERN = Pattern.compile("^\\+?\\d{5,15}$");
    public static final Pattern PLAIN_PATTERN = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private InputPatterns() {
    }
}
