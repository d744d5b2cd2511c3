/*
 * Holds no data; only the class identity of an instance matters.
 */
package com.priderix.smartrecorder.events;

public class RequestDoneRecord {
    public RequestDoneRecord() {
    }
}
