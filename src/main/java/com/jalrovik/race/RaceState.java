package com.jalrovik.race;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The state two racers share: the first result wins; the failure is published only when both
 * racers failed. The waiter waits on {@link #condition} under {@link #lock}.
 */
public final class RaceState {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public int finishedCount;
    public Object result;
}
