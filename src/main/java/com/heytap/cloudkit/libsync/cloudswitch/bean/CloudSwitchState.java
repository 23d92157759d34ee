package com.heytap.cloudkit.libsync.cloudswitch.bean;

/** The state of one cloud sync switch: its name, on (1) or off (0), and when it was set. */
public class CloudSwitchState {
    private final String switchName;
    private final int state;
    private final long updateTime;

    public CloudSwitchState(String switchName, int state, long updateTime) {
        this.switchName = switchName;
        this.state = state;
        this.updateTime = updateTime;
    }

    public String getSwitchName() {
        return switchName;
    }

    public int getState() {
        return state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "CloudSwitchState{switchName='" + switchName + "', state=" + state + ", updateTime=" + updateTime + "}";
    }
}
