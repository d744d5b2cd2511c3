/*
 * Event that holds one progress value, fixed at construction; the class itself does not check its
 * range.
 */
package com.priderix.smartrecorder.events;

/**
 * Progress of an M4A encode in percent, 0 to 100.
 */
public class UpdateProgressEncodeM4a {
    private int progress;

    public UpdateProgressEncodeM4a(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
