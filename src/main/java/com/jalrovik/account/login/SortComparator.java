/*
 * Orders three kinds of values, with sortKey choosing which. Key 0 orders link details by their
 * type order, key 1 orders camera config options by id string, and any other key puts non-loopback
 * IPv6 addresses before all other addresses.
 */
package com.jalrovik.account.login;

import androidx.camera.core.impl.Config;

import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            case 0:
                return LinkInfoHelp.compareByTypeOrder((AcLinkInfoResponse.LinkDetail) obj, (AcLinkInfoResponse.LinkDetail) obj2);

            case 1:
                return ((Config.Option<?>) obj).getId().compareTo(((Config.Option<?>) obj2).getId());

            default:
                InetAddress inetAddress = (InetAddress) obj;
                InetAddress inetAddress2 = (InetAddress) obj2;
                // Non-loopback IPv6 counts as 1, anything else as 0, and the arguments are swapped
                // to sort descending. An IPv4 address compared with a global IPv6 address gives
                // compare(1, 0) = 1, so IPv4 sorts after. Equal groups return 0, so a stable sort
                // keeps their input order.
                int firstIsIpv6 = inetAddress instanceof Inet6Address && !((Inet6Address) inetAddress).isLoopbackAddress() ? 1 : 0;
                int secondIsIpv6 = inetAddress2 instanceof Inet6Address && !((Inet6Address) inetAddress2).isLoopbackAddress() ? 1 : 0;
                return Integer.compare(secondIsIpv6, firstIsIpv6);
        }
    }
}
