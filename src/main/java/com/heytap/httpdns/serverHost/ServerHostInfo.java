package com.heytap.httpdns.serverHost;

import com.jalrovik.database.ColumnField;
import com.jalrovik.database.EntityTable;

/**
 * One DNS server host that the server list names for a preset host and carrier: its address,
 * scheme, port, weight and until when it holds. Stored in the HTTP DNS database.
 */
@EntityTable(tableName = "server_host")
public class ServerHostInfo {
    public long _id;
    @ColumnField
    public String presetHost = "";
    @ColumnField
    public String carrier = "";
    @ColumnField
    public String host = "";
    @ColumnField
    public String scheme = "";
    @ColumnField
    public int port;
    @ColumnField
    public int weight;
    @ColumnField
    public long expiredAt;

    private ServerHostInfo() {
    }

    public ServerHostInfo(String presetHost, String carrier) {
        this.presetHost = presetHost;
        this.carrier = carrier;
    }

    /** A host with an address and a port that has not expired yet. */
    public boolean isValid() {
        return host != null && !host.isEmpty() && port > 0 && expiredAt > System.currentTimeMillis();
    }
}
