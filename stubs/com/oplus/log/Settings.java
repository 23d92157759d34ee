// Stand-in for the log SDK's settings (the SDK is not served by a registry).
package com.oplus.log;

public final class Settings {
    private Settings() {
    }

    /** Supplies the open ids that the log files are tagged with. */
    public interface IOpenIdProvider {
        String getDuid();

        String getOuid();

        String getGuid();
    }

    /** Supplies the IMEI that the log files are tagged with. */
    public interface IImeiProvider {
        String getImei();
    }
}
