/*
 * Event that holds a single File reference, set once in the constructor and read back through
 * getFile.
 */
package com.priderix.smartrecorder.events;

import java.io.File;

/**
 * Names the file of a cancelled recording, already deleted, so its row can be dropped.
 */
public class RequestDeleteItemWhenCancel {
    private File file;

    public RequestDeleteItemWhenCancel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
