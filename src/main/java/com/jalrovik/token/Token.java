package com.jalrovik.token;

/** One word of a parsed text, with its start offset in that text. */
public final class Token {
    public final String text;
    public final int start;

    public Token(String text, int start) {
        this.text = text;
        this.start = start;
    }

    @Override
    public String toString() {
        return text;
    }
}
