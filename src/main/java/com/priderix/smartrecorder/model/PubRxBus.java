/*
 * One static PublishSubject shared across the process; onNext calls every current subscriber
 * synchronously before it returns, so a slow subscriber holds up the thread that posts.
 */
package com.priderix.smartrecorder.model;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: subscribers get only the events posted after they subscribe, each on the
 * thread that posts it (the main thread, or a recorder's thread for its levels and cancels).
 */
public class PubRxBus {
    private static final Subject<Object> subject = PublishSubject.create();

    public static Subject<Object> getSubject() {
        return subject;
    }
}
