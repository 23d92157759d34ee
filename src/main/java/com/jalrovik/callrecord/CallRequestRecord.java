package com.jalrovik.callrecord;

/** Times (ms) of the stages of one HTTP call, kept as a tag of its request. */
public final class CallRequestRecord {
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long fallbackStartTime;
    public long sslStartTime;
    public long sslEndTime;
}
