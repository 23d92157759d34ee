/*
 * Mutable holder for a transfer task: a state starting at -1, a name, extra values and a file.
 */
package com.jalrovik.transfer2;

import java.io.File;
import java.util.Map;

public final class TransferTask {
    public int state = -1;
    public String name;
    public Map<String, Object> extras;
    public File file;

    public TransferTask() {
        this.name = this.name;
        this.extras = this.extras;
    }
}
