/*
 * Process-wide event bus: one lazily created instance holds a serialized PublishSubject, and
 * toObservable gives each subscriber only the events of the requested class emitted after it
 * subscribed.
 */
package com.ralvirel.app.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线, 利用RxJava实现
 */
public class RxBus {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile RxBus instance;
    /**
     * The serialized wrapper lets events be emitted from several threads at once without
     * overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // Drops events not of type and casts the rest.
        return bus.ofType(type);
    }

}
