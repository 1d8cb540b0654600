/*
 * A process-wide event bus. It is created lazily and shared by every caller.
 */
package com.norvavex.funlaila.Utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: a hot subject, so subscribers get only events posted after they
 * subscribed.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads without breaking the subject's rules.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        // Double-checked locking; volatile makes the finished instance visible to other threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType both filters out and casts, so subscribers see only events of that class or its
        // subclasses.
        return bus.ofType(eventType);
    }
}
