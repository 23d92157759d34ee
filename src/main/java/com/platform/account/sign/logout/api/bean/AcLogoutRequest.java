package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/**
 * Logs the account out on the server, with the verification ticket, whether the cloud data is
 * kept, and where the logout came from.
 */
@Keep
public class AcLogoutRequest {
    public String source;
    public String ticket;
    public String cf;
    public String fmCert;
    public boolean dataBackUp;
    public int logoutSource;

    public AcLogoutRequest(String source, String ticket, String cf, String fmCert, boolean dataBackUp,
                           int logoutSource) {
        this.source = source;
        this.ticket = ticket;
        this.cf = cf;
        this.fmCert = fmCert;
        this.dataBackUp = dataBackUp;
        this.logoutSource = logoutSource;
    }
}
