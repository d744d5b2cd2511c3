/*
 * One process-wide BehaviorSubject shared by every caller of getSubject; it keeps only the most
 * recent event, not the earlier ones.
 */
package com.priderix.smartrecorder.model;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Bus that hands its latest event to each new subscriber, so a screen that subscribes after the
 * event was posted still gets it.
 */
public class BehRxBus {
    private static final Subject<Object> subject = BehaviorSubject.create();

    public static Subject<Object> getSubject() {
        return subject;
    }
}
