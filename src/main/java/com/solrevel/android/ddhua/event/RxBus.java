package com.solrevel.android.ddhua.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post delivers an event to every current subscriber of its type. Nothing
 * is kept for later subscribers.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so post can be called from any thread without onNext calls overlapping.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also delivers instances of subclasses of type.
        return mBus.ofType(type);
    }
}
