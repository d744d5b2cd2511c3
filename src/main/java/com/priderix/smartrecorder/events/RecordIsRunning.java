/*
 * Event that carries one status word from a recorder; the word is fixed at construction and read
 * back unchanged.
 */
package com.priderix.smartrecorder.events;

/**
 * Reports the recorder's state by a status word; the recorders send "error" when the microphone
 * cannot be read.
 */
public class RecordIsRunning {
    private String status;

    public RecordIsRunning(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
