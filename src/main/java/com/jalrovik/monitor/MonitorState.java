package com.jalrovik.monitor;

/** The upgrade monitor service's shared companion (AcUpgradeMonitorService.state). */
public final class MonitorState {
}
