/*
 * Plain data holder for a log-trace task, with a getter and setter for each field. It has one
 * check: whether the current time falls inside its window.
 */
package com.heytap.log.dto;

/**
 * A log-upload task pushed by the server: which logs (package, level, key words) to keep and
 * upload, and the time window it is in force.
 */
public class TraceConfigDto {
    /**
     * Numeric fields start at 0 and String fields at null. No setter checks or converts what it
     * stores.
     */
    private long traceId;
    private String phyid;
    private String openid;
    private String encryClientId;
    /**
     * beginTime and endTime bound the window that isEffort tests. If both are left at 0, the
     * window is only the instant 0, so an unset task reads as not in force.
     */
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private int exactMatchTracePkg;
    private int level;
    private int console;
    private int maxLogSize;
    private int timesPerDay;
    private int queueSize;
    private int sample;
    private String keyWords;
    private String commons;
    private int isUploaded;
    private String business;
    private int src;

    /** Whether the task is in force now: the current time lies in [beginTime, endTime]. */
    public boolean isEffort() {
        // The clock is read once, so both bounds are compared against the same instant.
        long now = System.currentTimeMillis();
        // Both bounds are inclusive and compared with System.currentTimeMillis, so they are epoch
        // milliseconds. Example: with beginTime 1000 and endTime 2000, now 1000 and now 2000 pass,
        // but now 2001 fails.
        return now >= beginTime && now <= endTime;
    }

    public long getTraceId() { return traceId; }
    public void setTraceId(long traceId) { this.traceId = traceId; }
    public String getPhyid() { return phyid; }
    public void setPhyid(String phyid) { this.phyid = phyid; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getEncryClientId() { return encryClientId; }
    public void setEncryClientId(String encryClientId) { this.encryClientId = encryClientId; }
    /**
     * A new begin or end time applies on the next isEffort call, because the window is read fresh
     * each time.
     */
    public long getBeginTime() { return beginTime; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getForce() { return force; }
    public void setForce(int force) { this.force = force; }
    public String getTracePkg() { return tracePkg; }
    public void setTracePkg(String tracePkg) { this.tracePkg = tracePkg; }
    public int getExactMatchTracePkg() { return exactMatchTracePkg; }
    public void setExactMatchTracePkg(int exactMatchTracePkg) { this.exactMatchTracePkg = exactMatchTracePkg; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getConsole() { return console; }
    public void setConsole(int console) { this.console = console; }
    public int getMaxLogSize() { return maxLogSize; }
    public void setMaxLogSize(int maxLogSize) { this.maxLogSize = maxLogSize; }
    public int getTimesPerDay() { return timesPerDay; }
    public void setTimesPerDay(int timesPerDay) { this.timesPerDay = timesPerDay; }
    public int getQueueSize() { return queueSize; }
    public void setQueueSize(int queueSize) { this.queueSize = queueSize; }
    public int getSample() { return sample; }
    public void setSample(int sample) { this.sample = sample; }
    public String getKeyWords() { return keyWords; }
    public void setKeyWords(String keyWords) { this.keyWords = keyWords; }
    public String getCommons() { return commons; }
    public void setCommons(String commons) { this.commons = commons; }
    public int getIsUploaded() { return isUploaded; }
    public void setIsUploaded(int isUploaded) { this.isUploaded = isUploaded; }
    public String getBusiness() { return business; }
    public void setBusiness(String business) { this.business = business; }
    public int getSrc() { return src; }
    public void setSrc(int src) { this.src = src; }
}
