/*
 * Singleton event bus backed by a PublishSubject: post pushes an event to every current
 * subscriber, and subscribers that join later miss earlier events. filteredObservable passes on
 * only events that are instances of the given class, subclasses included.
 */
package com.rensalor.bizeebus.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class RxEventBus {

    private final PublishSubject<Object> mBusSubject;

    @Inject
    public RxEventBus() {
        mBusSubject = PublishSubject.create();
    }

    public void post(Object event) {
        mBusSubject.onNext(event);
    }

    public Observable<Object> observable() {
        return mBusSubject;
    }

    public <T> Observable<T> filteredObservable(Class<T> eventClass) {
        return mBusSubject.ofType(eventClass);
    }

}
