package com.jalrovik.observable

/**
 * The thread an Observable runs its work on.
 */
class Worker
