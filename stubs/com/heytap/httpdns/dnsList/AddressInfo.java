// Stand-in for the HTTP DNS SDK's AddressInfo (outside SDK core that no registry serves): the
// addresses resolved for one host and until when they hold.
package com.heytap.httpdns.dnsList;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddressInfo {
    public final String host;
    public final List<InetAddress> addresses = new CopyOnWriteArrayList<>();
    public volatile long expire;

    public AddressInfo(String host) {
        this.host = host;
    }

    /** True when some address is held and has not expired. */
    public boolean isAddressAvailable() {
        return !addresses.isEmpty() && System.currentTimeMillis() < expire;
    }
}
