package com.jalrovik.logging

import java.util.concurrent.Executors

private val logThread = Executors.newSingleThreadExecutor { Thread(it, "track_log") }

/** Runs the block later on the one thread that telemetry's log and bookkeeping work shares. */
fun runOnLogThread(block: () -> Unit) {
    logThread.execute(block)
}
