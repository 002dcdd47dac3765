/*
 * Base presenter for the MVP screens, built on ThirtyInch's TiPresenter, with all presenters
 * sharing one configuration. A presenter optionally registers on the AppEventBus when it is
 * constructed and unregisters when it is destroyed. attachViewAndBind attaches the view and
 * renders it once. It then subscribes to a model's StateSubject, so each publishState runs
 * renderView again on mainThreadScheduler through RenderViewAction. loadData is a hook that does
 * nothing by default and that the pull-to-refresh listener calls.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import net.grandcentrix.thirtyinch.TiConfiguration;
import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import rx.Observable;
import rx.Scheduler;

public abstract class BasePresenter<V extends TiView> extends TiPresenter<V> {

    /**
     * Shared settings: presenters are kept across configuration changes through the static savior,
     * view calls go through the main thread, and distinct-until-changed filtering is on.
     */
    public static final TiConfiguration configuration = new TiConfiguration.Builder()
            .setRetainPresenterEnabled(true)
            .setUseStaticSaviorToRetain(true)
            .setCallOnMainThreadInterceptorEnabled(true)
            .setDistinctUntilChangedInterceptorEnabled(true)
            .build();

    public final RxTiPresenterSubscriptionHandler subscriptionHandler = new RxTiPresenterSubscriptionHandler(this);
    protected final Scheduler mainThreadScheduler;
    private String tag = "GenericPresenter";
    public AppEventBus eventBus;

    public BasePresenter(Scheduler mainThreadScheduler) {
        this(mainThreadScheduler, null);
    }

    public BasePresenter(Scheduler mainThreadScheduler, AppEventBus eventBus) {
        super(configuration);
        this.mainThreadScheduler = mainThreadScheduler;
        this.eventBus = eventBus;
        // Registration happens only when a bus is given; onDestroy checks the same field, so a
        // presenter built without a bus never touches one.
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    public abstract void renderView(V view);

    public final void attachViewAndBind(V view, BaseMvpModel stateHolder) {
        super.onAttachView(view);
        this.renderView(view);
        if (stateHolder != null) {
            // A PublishSubject only emits to later subscribers, so the current value is merged in
            // with just to render the model immediately. The view therefore renders twice on
            // attach: once directly, and once from that value. The handler ends the subscription
            // when the view detaches.
            this.subscriptionHandler.manageViewSubscription(
                    Observable.merge(
                            Observable.just(stateHolder.stateHolder.value),
                            stateHolder.stateHolder.subject.asObservable()
                    ).observeOn(mainThreadScheduler)
                            .subscribe(new RenderViewAction(this))
            );
        }
    }

    @Override
    protected void onDetachView() {
        super.onDetachView();
    }

    public void loadData() {
        // Nothing to do by default
    }
}
