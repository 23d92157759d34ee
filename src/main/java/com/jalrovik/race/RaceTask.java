package com.jalrovik.race;

/** One of two racers: it runs on its own thread and publishes its result into the shared state. */
public interface RaceTask {
    void execute(RaceState state) throws Exception;
}
