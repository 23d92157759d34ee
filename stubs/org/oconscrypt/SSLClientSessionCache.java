// Stand-in for the maker's Conscrypt fork (outside SDK no registry serves): a persistent store of
// client SSL sessions, keyed by host and port.
package org.oconscrypt;

import javax.net.ssl.SSLSession;

public interface SSLClientSessionCache {
    byte[] getSessionData(String host, int port);

    void putSessionData(SSLSession session, byte[] sessionData);
}
