package com.priderix.smartrecorder.events;

/**
 * Ends an M4A encode: "done" or "error".
 */
public class StatusProgressEncodeM4a {
    private String error;

    public StatusProgressEncodeM4a(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
