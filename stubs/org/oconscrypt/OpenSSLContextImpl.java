// Stand-in for the maker's Conscrypt fork (outside SDK no registry serves): the SSL context
// implementation, of which its callers use the client session context.
package org.oconscrypt;

public class OpenSSLContextImpl {
    private final ClientSessionContext clientSessionContext = new ClientSessionContext();

    public ClientSessionContext engineGetClientSessionContext() {
        return clientSessionContext;
    }
}
