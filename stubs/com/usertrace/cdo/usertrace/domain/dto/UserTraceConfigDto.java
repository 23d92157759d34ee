// Stand-in for the user-trace DTO of the log SDK (not served by a registry): which logs to upload.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    private long traceId;
    private long beginTime;
    private long endTime;
    private int force;

    public UserTraceConfigDto(long traceId, long beginTime, long endTime, int force) {
        this.traceId = traceId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.force = force;
    }

    public long getTraceId() {
        return traceId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getForce() {
        return force;
    }
}
