/*
 * Event that holds one status word, fixed at construction, and closes an encode's progress
 * reports.
 */
package com.priderix.smartrecorder.events;

/**
 * Ends an M4A encode: "done" or "error".
 */
public class StatusProgressEncodeM4a {
    private String status;

    public StatusProgressEncodeM4a(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
