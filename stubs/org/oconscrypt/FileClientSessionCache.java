// Stand-in for the maker's Conscrypt fork (outside SDK no registry serves): a client session cache
// that keeps each host's session data in one file of a folder.
package org.oconscrypt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.net.ssl.SSLSession;

public final class FileClientSessionCache {
    private FileClientSessionCache() {
    }

    /** Throws IOException when the folder can't be made or isn't a writable folder. */
    public static SSLClientSessionCache usingDirectory(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        if (!directory.canWrite()) {
            throw new IOException("Cannot write " + directory);
        }
        return new SSLClientSessionCache() {
            @Override
            public byte[] getSessionData(String host, int port) {
                try {
                    File file = new File(directory, host + "." + port);
                    return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void putSessionData(SSLSession session, byte[] sessionData) {
                if (session.getPeerHost() == null) {
                    return;
                }
                try {
                    Files.write(new File(directory, session.getPeerHost() + "." + session.getPeerPort()).toPath(), sessionData);
                } catch (IOException ignored) {
                }
            }
        };
    }
}
