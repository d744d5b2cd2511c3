package com.priderix.smartrecorder.model;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: subscribers get only the events posted after they subscribe. Events are
 * posted from the main thread and from the recorder threads, so the subject is serialized.
 */
public class PubRxBus {
    private static final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static Subject<Object> getSubject() {
        return subject;
    }
}
