package com.heytap.cloudkit.libcommon.config;

/** The cloud kit's set-up that the app hands in at start; CommonUtils.cloudConfig keeps it. */
public class CloudConfig {
}
