package com.jalrovik.calltiming;

/** The statistics of one HTTP call, kept as a tag of its request. */
public final class CallTimingState {
    public final CallStat callStat = new CallStat();

    public static final class CallStat {
        /** The exceptions the call met, appended one after the other. */
        public final StringBuilder exceptionInfo = new StringBuilder();
    }
}
