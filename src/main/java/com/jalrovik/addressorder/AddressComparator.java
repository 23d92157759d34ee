/*
 * Sorts InetAddress values by family through a rank. With kind 1, an IPv4 address ranks 0 and any
 * other address ranks 1, so IPv4 comes first; any other kind gives the reverse order. Two
 * addresses of the same family compare equal.
 */
package com.jalrovik.addressorder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

/** Orders resolved addresses by family: kind 1 puts IPv4 addresses before the others. */
public final class AddressComparator implements Comparator<InetAddress> {
    public final int kind;

    public AddressComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(InetAddress first, InetAddress second) {
        return Integer.compare(rank(first), rank(second));
    }

    private int rank(InetAddress address) {
        boolean ipv4 = address instanceof Inet4Address;
        return kind == 1 ? (ipv4 ? 0 : 1) : (ipv4 ? 1 : 0);
    }
}
