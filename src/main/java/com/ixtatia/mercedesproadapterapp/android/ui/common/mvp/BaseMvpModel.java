/*
 * Model that announces its changes: publishState sends this same model object to its subject's
 * current subscribers.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import net.grandcentrix.thirtyinch.TiView;

public class BaseMvpModel<T extends TiView> {
    StateSubject<BaseMvpModel<T>> stateHolder = new StateSubject<>(this);

    public final void publishState() {
        this.stateHolder.subject.onNext(this.stateHolder.value);
    }
}
