package com.jalrovik.file;

import java.io.File;

/** File helpers of the upgrade download. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file when there is one; a null file or a missing one is left alone. */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
