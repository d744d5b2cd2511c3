/*
 * Mutable holder that pairs a File with an int record time. The constructor sets both, and each
 * has a plain getter and setter. Neither value is checked, so a null file is stored as given.
 */
package com.priderix.smartrecorder.events;

import java.io.File;

public class UpdateAudioFileWhenRecordDone {
    private File file;
    private int recordTime;

    public UpdateAudioFileWhenRecordDone(File file, int recordTime) {
        this.file = file;
        this.recordTime = recordTime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}
