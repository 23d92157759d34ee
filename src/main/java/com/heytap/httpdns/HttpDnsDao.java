package com.heytap.httpdns;

import com.heytap.httpdns.serverHost.ServerHostInfo;
import com.jalrovik.dbquery.QueryParams;
import com.jalrovik.httpdns.HttpDnsLogger;
import com.oplus.nearx.database.TapDatabase;

import java.util.List;

/** The HTTP DNS database: its logger, the database that runs its transactions (database()) and the stored server hosts (serverHosts()). */
public class HttpDnsDao {
    public final HttpDnsLogger logger;
    private final TapDatabase database;

    public HttpDnsDao(TapDatabase database, HttpDnsLogger logger) {
        this.database = database;
        this.logger = logger;
    }

    public TapDatabase database() {
        return database;
    }

    /** Every stored server host. */
    public List<ServerHostInfo> serverHosts() {
        return database.query(new QueryParams(false, null, null, null, null, null, null, null), ServerHostInfo.class);
    }
}
