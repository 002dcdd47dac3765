// Stand-in for ThirtyInch's RxTiPresenterSubscriptionHandler (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch.rx;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Ends the subscriptions it is given with its presenter: managed ones when the presenter is
 * destroyed, view ones when the view is detached.
 */
public class RxTiPresenterSubscriptionHandler {

    private final CompositeSubscription presenterSubscriptions = new CompositeSubscription();
    private CompositeSubscription viewSubscriptions = new CompositeSubscription();

    public RxTiPresenterSubscriptionHandler(TiPresenter<?> presenter) {
        presenter.addLifecycleObserver(new TiPresenter.LifecycleObserver() {
            @Override
            public void onChange(TiPresenter.State state) {
                if (state == TiPresenter.State.VIEW_DETACHED || state == TiPresenter.State.DESTROYED) {
                    viewSubscriptions.unsubscribe();
                    viewSubscriptions = new CompositeSubscription();
                }
                if (state == TiPresenter.State.DESTROYED) {
                    presenterSubscriptions.unsubscribe();
                }
            }
        });
    }

    /** Unsubscribed when the presenter is destroyed. */
    public Subscription manageSubscription(Subscription subscription) {
        presenterSubscriptions.add(subscription);
        return subscription;
    }

    /** Unsubscribed when the view is detached (or the presenter destroyed). */
    public Subscription manageViewSubscription(Subscription subscription) {
        viewSubscriptions.add(subscription);
        return subscription;
    }
}
