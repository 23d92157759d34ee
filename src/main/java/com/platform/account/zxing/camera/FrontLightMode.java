/*
 * Lists three front light modes: ON, AUTO and OFF.
 */
package com.platform.account.zxing.camera;

public enum FrontLightMode {

    ON,
    AUTO,
    OFF;

}
