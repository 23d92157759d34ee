/*
 * Makes one pass over the text and records each run of non-whitespace as a Token with its start
 * offset; callers read tokens after calling parse.
 */
package com.jalrovik.text;

import com.jalrovik.token.Token;

import java.util.ArrayList;
import java.util.List;

/** Splits a text into its whitespace-separated tokens. */
public final class TextParser {
    public final String text;
    public final List<Token> tokens = new ArrayList<>();

    public TextParser(String text) {
        this.text = text;
    }

    /** Fills tokens from the text and returns this parser. */
    public TextParser parse() {
        // Clearing first keeps a repeated parse from appending duplicate tokens.
        tokens.clear();
        int start = -1;
        // Running one past the end counts the end as whitespace, so a final word is closed: "ab
        // cd" yields ab at 0 and cd at 3.
        for (int i = 0; i <= text.length(); i++) {
            boolean space = i == text.length() || Character.isWhitespace(text.charAt(i));
            if (!space && start < 0) {
                start = i;
            } else if (space && start >= 0) {
                tokens.add(new Token(text.substring(start, i), start));
                start = -1;
            }
        }
        return this;
    }
}
