// Stand-in for ThirtyInch's TiPresenter (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

import android.os.Handler;
import android.os.Looper;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;
import net.grandcentrix.thirtyinch.distinctuntilchanged.HashComparator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presenter whose life runs created -> (view attached <-> view detached)* -> destroyed, driven by
 * {@link TiActivity} / {@link TiFragment}. View actions sent while no view is attached wait until
 * one is.
 */
public abstract class TiPresenter<V extends TiView> {

    /** Where a presenter is in its life; told to {@link LifecycleObserver}s. */
    public enum State {
        INITIALIZED, VIEW_DETACHED, VIEW_ATTACHED, DESTROYED
    }

    /** Told of each state a presenter enters, after its hook ran. */
    public interface LifecycleObserver {
        void onChange(State state);
    }

    private final TiConfiguration config;
    private final List<ViewAction<V>> postponedViewActions = new ArrayList<>();
    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.INITIALIZED;
    private V view;

    public TiPresenter() {
        this(new TiConfiguration.Builder().build());
    }

    public TiPresenter(TiConfiguration config) {
        this.config = config;
    }

    /** Called once, when the presenter is created for its screen. */
    protected void onCreate() {
    }

    /** Called once the view is attached; {@link #getView()} returns it from here on. */
    protected void onAttachView(V view) {
    }

    /** Called before the view goes; {@link #getView()} still returns it here. */
    protected void onDetachView() {
    }

    /** Called once, when the screen goes for good. */
    protected void onDestroy() {
    }

    /** @return the attached view (wrapped by the configured interceptors), or null */
    public V getView() {
        return state == State.VIEW_ATTACHED ? view : null;
    }

    /**
     * Runs the action on the attached view on the main thread; with no view attached it waits
     * until one is.
     */
    public void sendToView(final ViewAction<V> action) {
        final V current = getView();
        if (current == null) {
            synchronized (postponedViewActions) {
                postponedViewActions.add(action);
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            action.call(current);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final V attached = getView();
                    if (attached != null) {
                        action.call(attached);
                    } else {
                        sendToView(action);
                    }
                }
            });
        }
    }

    public void addLifecycleObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    final TiConfiguration getConfig() {
        return config;
    }

    final void create() {
        if (state != State.INITIALIZED) {
            return;
        }
        onCreate();
        moveTo(State.VIEW_DETACHED);
    }

    final void attachView(V realView) {
        if (state == State.VIEW_ATTACHED || state == State.DESTROYED) {
            return;
        }
        this.view = intercept(realView);
        moveTo(State.VIEW_ATTACHED);
        onAttachView(this.view);
        final List<ViewAction<V>> waiting;
        synchronized (postponedViewActions) {
            waiting = new ArrayList<>(postponedViewActions);
            postponedViewActions.clear();
        }
        for (ViewAction<V> action : waiting) {
            sendToView(action);
        }
    }

    final void detachView() {
        if (state != State.VIEW_ATTACHED) {
            return;
        }
        onDetachView();
        this.view = null;
        moveTo(State.VIEW_DETACHED);
    }

    final void destroy() {
        if (state == State.DESTROYED) {
            return;
        }
        detachView();
        onDestroy();
        moveTo(State.DESTROYED);
        synchronized (postponedViewActions) {
            postponedViewActions.clear();
        }
    }

    private void moveTo(State newState) {
        state = newState;
        for (LifecycleObserver observer : observers) {
            observer.onChange(newState);
        }
    }

    /**
     * Wraps the view in a proxy of its TiView interfaces that applies @CallOnMainThread and
     * @DistinctUntilChanged, as far as the configuration enables them.
     */
    @SuppressWarnings("unchecked")
    private V intercept(final V realView) {
        if (!config.callOnMainThreadInterceptor && !config.distinctUntilChangedInterceptor) {
            return realView;
        }
        final Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = realView.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (TiView.class.isAssignableFrom(i)) {
                    interfaces.add(i);
                }
            }
        }
        if (interfaces.isEmpty()) {
            return realView;
        }
        final Map<Method, HashComparator> comparators = new HashMap<>();
        final InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return invokeOn(realView, method, args);
                }
                if (config.distinctUntilChangedInterceptor
                        && method.isAnnotationPresent(DistinctUntilChanged.class)) {
                    HashComparator comparator;
                    synchronized (comparators) {
                        comparator = comparators.get(method);
                        if (comparator == null) {
                            comparator = new HashComparator();
                            comparators.put(method, comparator);
                        }
                    }
                    if (comparator.compareWith(args == null ? new Object[0] : args)) {
                        return null;
                    }
                }
                if (config.callOnMainThreadInterceptor
                        && method.isAnnotationPresent(CallOnMainThread.class)
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                invokeOn(realView, method, args);
                            } catch (Throwable t) {
                                throw new RuntimeException(t);
                            }
                        }
                    });
                    return null;
                }
                return invokeOn(realView, method, args);
            }
        };
        try {
            return (V) Proxy.newProxyInstance(realView.getClass().getClassLoader(),
                    interfaces.toArray(new Class<?>[0]), handler);
        } catch (IllegalArgumentException notProxyable) {
            // e.g. package-private view interfaces of several packages: no interception
            return realView;
        }
    }

    private static Object invokeOn(Object target, Method method, Object[] args) throws Throwable {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
