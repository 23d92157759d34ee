package com.jalrovik.br;

/** Function types that turn one value into another. */
public final class Transforms {
    private Transforms() {
    }

    /** Turns a source value into a result. */
    public interface Transformer {
        Object transform(Object source);
    }
}
