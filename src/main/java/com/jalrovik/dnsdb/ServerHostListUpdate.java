/*
 * A DatabaseTask whose execute runs inside a TapDatabase transaction scope: it deletes the
 * server_host rows of one preset host and carrier, then inserts the new host list in their place.
 */
package com.jalrovik.dnsdb;

import com.heytap.baselib.database.ITapDatabase;
import com.heytap.httpdns.serverHost.ServerHostInfo;
import com.jalrovik.switchmap.DatabaseTask;
import com.oplus.nearx.database.TapDatabase;

import java.util.ArrayList;
import java.util.List;

/** Replaces, in one transaction, the stored server hosts of a preset host and carrier by a new list. */
public final class ServerHostListUpdate implements DatabaseTask {
    private final String presetHost;
    private final String carrier;
    private final List<ServerHostInfo> hosts;

    public ServerHostListUpdate(String presetHost, String carrier, List<ServerHostInfo> hosts) {
        this.presetHost = presetHost;
        // A null carrier becomes the empty string, so the delete's "carrier = ?" binds a value; an
        // SQL equality test against null never matches.
        this.carrier = carrier == null ? "" : carrier;
        this.hosts = hosts;
    }

    @Override
    public void execute(TapDatabase.TransactionScope scope) {
        // Deleting first drops the hosts that the new list leaves out; replace-on-conflict then
        // covers any rows the delete did not match.
        scope.getDb().delete("server_host", "preset_host = ? and carrier = ?", new Object[]{presetHost, carrier});
        scope.insert(new ArrayList<Object>(hosts), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT);
    }
}
