/*
 * A plain mutable bean for one event rule, read and written only through its getters and setters.
 * Nothing here checks or clamps a value, so whatever the rule source sets is handed back as is,
 * and toString spells out the whole rule for logs.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity;

/**
 * One event rule of the app's cloud config: which event (eventType, eventId) it covers and how
 * such an event is sent (head switch, track, upload and data type, sampling, networks, bitmap).
 */
public class EventRuleEntity {
    /**
     * The two keys start as "" rather than null, so getEventType and getEventId return an empty
     * string until a setter changes them.
     */
    private String eventType = "";
    private String eventId = "";
    private long bitMapConfig;
    private long headSwitch;
    /**
     * trackType starts at 1, which matches TrackBean's own track_type default; the other numeric
     * fields start at 0.
     */
    private int trackType = 1;
    private int uploadType;
    private int dataType;
    private int samplingIntervals;
    /**
     * Like the keys, acceptNetType starts as "", so an unset network list reads as empty rather
     * than null.
     */
    private String acceptNetType = "";

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getBitMapConfig() {
        return bitMapConfig;
    }

    public void setBitMapConfig(long bitMapConfig) {
        this.bitMapConfig = bitMapConfig;
    }

    public long getHeadSwitch() {
        return headSwitch;
    }

    public void setHeadSwitch(long headSwitch) {
        this.headSwitch = headSwitch;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSamplingIntervals() {
        return samplingIntervals;
    }

    public void setSamplingIntervals(int samplingIntervals) {
        this.samplingIntervals = samplingIntervals;
    }

    public String getAcceptNetType() {
        return acceptNetType;
    }

    public void setAcceptNetType(String acceptNetType) {
        this.acceptNetType = acceptNetType;
    }

    /**
     * Joins all nine fields in declaration order into one line, so a logged rule shows every
     * value; a string field that was set to null prints as "null".
     */
    @Override
    public String toString() {
        return "EventRuleEntity(eventType=" + eventType + ", eventId=" + eventId + ", bitMapConfig=" + bitMapConfig
                + ", headSwitch=" + headSwitch + ", trackType=" + trackType + ", uploadType=" + uploadType
                + ", dataType=" + dataType + ", samplingIntervals=" + samplingIntervals
                + ", acceptNetType=" + acceptNetType + ")";
    }
}
