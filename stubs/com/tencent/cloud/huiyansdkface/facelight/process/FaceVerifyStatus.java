// Stand-in for the cloud face-verification SDK's status holder (no registry serves the SDK): the
// modes a face verification can be asked to run in.
package com.tencent.cloud.huiyansdkface.facelight.process;

public final class FaceVerifyStatus {

    private FaceVerifyStatus() {
    }

    /** How the face is checked; the account app always asks for GRADE. */
    public enum Mode {
        GRADE
    }
}
