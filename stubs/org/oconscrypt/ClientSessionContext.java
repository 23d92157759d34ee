// Stand-in for the maker's Conscrypt fork (outside SDK no registry serves): the client session
// context of an SSL context, with its resume strategy and its persistent cache.
package org.oconscrypt;

import com.heytap.conscrypt.Strategy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

public final class ClientSessionContext implements SSLSessionContext {
    /**
     * Nothing in this stub adds to this map, so getSession always gives null and getIds is empty,
     * unlike Conscrypt, whose client context caches the sessions of completed handshakes.
     */
    private final Map<String, SSLSession> sessions = new LinkedHashMap<>();
    private int timeoutSeconds;
    private int cacheSize;
    private Strategy strategy = Strategy.GOOGLE_RECOMMEND;
    private SSLClientSessionCache persistentCache;

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void setPersistentCache(SSLClientSessionCache persistentCache) {
        this.persistentCache = persistentCache;
    }

    public SSLClientSessionCache getPersistentCache() {
        return persistentCache;
    }

    @Override
    public SSLSession getSession(byte[] sessionId) {
        return sessions.get(new String(sessionId, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Override
    public Enumeration<byte[]> getIds() {
        java.util.List<byte[]> ids = new java.util.ArrayList<>();
        for (String id : sessions.keySet()) {
            ids.add(id.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return Collections.enumeration(ids);
    }

    @Override
    public void setSessionTimeout(int seconds) {
        if (seconds < 0) {
            throw new IllegalArgumentException("seconds < 0");
        }
        timeoutSeconds = seconds;
    }

    @Override
    public int getSessionTimeout() {
        return timeoutSeconds;
    }

    @Override
    public void setSessionCacheSize(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("size < 0");
        }
        cacheSize = size;
    }

    @Override
    public int getSessionCacheSize() {
        return cacheSize;
    }
}
