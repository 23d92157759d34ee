// Stand-in for the maker's OS build information (com.oplus.os.OplusBuild, part of the device's
// framework, which no registry serves): this machine runs no such OS, so its version is 0.
package com.oplus.os;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return 0;
    }
}
