package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import rx.subjects.PublishSubject;

/**
 * Data container to publish Model related data changes for a fragment
 * or activity. The container has a value which will be delivered upon
 * registration and can be used for the initial view initialisation.
 * <p>
 * The view subscribes for changes using {@link BasePresenter#attachViewAndBind(TiView, BaseMvpModel)}
 * The presenter publishes for changes using {@link BaseMvpModel#publishState()}
 */
public final class StateSubject<T> {

    final T value;
    /**
     * A PublishSubject replays nothing to late subscribers. The initial state therefore has to
     * come from value, not from the subject.
     */
    final PublishSubject<T> subject = PublishSubject.create();

    public StateSubject(T value) {
        this.value = value;
    }
}
