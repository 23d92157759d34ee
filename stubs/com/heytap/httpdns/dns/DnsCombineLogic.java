// Stand-in for the HTTP DNS SDK's DnsCombineLogic (outside SDK core that no registry serves):
// refreshes an AddressInfo through the system resolver (InetAddress).
package com.heytap.httpdns.dns;

import com.heytap.httpdns.dnsList.AddressInfo;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class DnsCombineLogic {
    private final long ttlMillis;

    public DnsCombineLogic(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    /** Resolves the info's host again; on failure the info keeps what it held. */
    public static void f(DnsCombineLogic logic, AddressInfo info) {
        try {
            InetAddress[] resolved = InetAddress.getAllByName(info.host);
            info.addresses.clear();
            info.addresses.addAll(Arrays.asList(resolved));
            info.expire = System.currentTimeMillis() + logic.ttlMillis;
        } catch (UnknownHostException ignored) {
        }
    }
}
