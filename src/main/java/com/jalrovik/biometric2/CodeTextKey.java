/*
 * Pairs an integer code with text as a key. Equality compares the code and the text's characters,
 * so a String and a StringBuilder holding the same characters match, and hashCode hashes the same
 * string form so it stays consistent with equals.
 */
package com.jalrovik.biometric2;

import java.util.Arrays;

public final class CodeTextKey {

    public final int code;

    public final CharSequence text;

    public CodeTextKey(int code, CharSequence text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CodeTextKey) {
            CodeTextKey tk = (CodeTextKey) obj;
            if (code == tk.code) {
                String s1 = text != null ? text.toString() : null;
                String s2 = tk.text != null ? tk.text.toString() : null;
                return (s1 == null && s2 == null) || (s1 != null && s1.equals(s2));
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {code, text != null ? text.toString() : null});
    }
}
