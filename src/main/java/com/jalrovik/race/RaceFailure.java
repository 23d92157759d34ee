package com.jalrovik.race;

/** The result of a race that both racers lost: the last racer's exception. */
public final class RaceFailure {
    public final Exception exception;

    public RaceFailure(Exception exception) {
        this.exception = exception;
    }
}
