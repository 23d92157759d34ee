/*
 * Reads the central directory size and offset from a zip file's End Of Central Directory record
 * and returns them in an EocdRecord; a missing record or a too-short file raises ZipException.
 */
package com.jalrovik.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipEocdReader {

    // scans backwards from the end of the file for the End Of Central Directory record
    public static EocdRecord findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException, ZipException {
        long length = randomAccessFile.length();
        // The record is at least 22 bytes, so probing starts 22 bytes before the end; a shorter
        // file fails at once.
        long position = length - 22;
        if (position >= 0) {
            long lowestPosition = 0;
            // The trailing comment is at most 65535 bytes, so the record cannot start before
            // length minus 65558; a 70000-byte file is probed from 69978 down to 4442.
            long commentLimit = length - 65558;
            if (commentLimit >= 0) {
                lowestPosition = commentLimit;
            }
            // Zip fields are little-endian while readInt reads big-endian, so the signature is
            // byte-reversed once for comparison.
            int reverseBytes = Integer.reverseBytes(101010256);
            do {
                randomAccessFile.seek(position);
                if (randomAccessFile.readInt() == reverseBytes) {
                    randomAccessFile.skipBytes(2);
                    randomAccessFile.skipBytes(2);
                    randomAccessFile.skipBytes(2);
                    randomAccessFile.skipBytes(2);
                    EocdRecord eocdRecord = new EocdRecord();
                    // Each value is byte-reversed and masked to its unsigned 32-bit range, so a
                    // size above 2^31 stays positive.
                    eocdRecord.centralDirectorySize = Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                    eocdRecord.centralDirectoryOffset = Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                    return eocdRecord;
                }
                position--;
            } while (position >= lowestPosition);
            throw new ZipException("End Of Central Directory signature not found");
        }
        throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
    }

    public static final class EocdRecord {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }
}
