package com.heytap.httpdns;

import com.heytap.httpdns.serverHost.ServerHostInfo;
import com.jalrovik.dbquery.QueryParams;
import com.jalrovik.httpdns.HttpDnsLogger;
import com.oplus.nearx.database.TapDatabase;

import java.util.List;

/** The HTTP DNS database: its logger (a), the database that runs its transactions (a()) and the stored server hosts (d()). */
public class HttpDnsDao {
    public final HttpDnsLogger a;
    private final TapDatabase database;

    public HttpDnsDao(TapDatabase database, HttpDnsLogger logger) {
        this.database = database;
        this.a = logger;
    }

    public TapDatabase a() {
        return database;
    }

    /** Every stored server host. */
    public List<ServerHostInfo> d() {
        return database.query(new QueryParams(false, null, null, null, null, null, null, null), ServerHostInfo.class);
    }
}
