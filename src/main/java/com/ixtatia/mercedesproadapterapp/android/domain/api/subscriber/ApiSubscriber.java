package com.ixtatia.mercedesproadapterapp.android.domain.api.subscriber;

import rx.Subscriber;

/**
 * Base subscriber for backend calls: every callback does nothing unless a subclass overrides it,
 * so an error ends the call quietly instead of throwing OnErrorNotImplementedException.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(T value) {
    }
}
