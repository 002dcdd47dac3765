/*
 * Keeps a set of observers, each paired with the executor that should deliver its notifications.
 * notifyObservers copies the observer keys under the map lock. It then looks up each observer's
 * executor and either runs the notification inline on the calling thread, when the executor is
 * null, or hands it to that executor. Each task checks again that its observer is still registered
 * before calling perform, so an observer removed after dispatch is not called.
 */
package com.caltelix.cc.app.toolkit.core.commons;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ObserverRegistry<T>
{
    /**
     * Global executor that is using main thread (=UI-thread).
     */
    public static Executor mainThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    } ;

    public interface Operation<T>
    {
        void perform(T observer);
    }

    /**
     * May be null; observers registered without their own executor then get inline, synchronous
     * notifications.
     */
    private Executor defaultExecutor = null ;
    private final String name ;
    /**
     * Keyed by observer equals/hashCode, and every access is synchronized on this map. Registering
     * the same observer again replaces its executor instead of adding a duplicate.
     */
    private Map<T, Executor> observers = new HashMap<T, Executor>() ;

    public ObserverRegistry(String name, Executor defaultExecutor) {
        this.name = name ;
        this.defaultExecutor = defaultExecutor ;
    }

    public void register(T observer) {
        register(observer, null);
    }

    public void register(T observer, Executor notifier)
    {
        synchronized( observers ) {
            if( notifier == null ) {
                observers.put(observer, defaultExecutor);
            }
            else {
                observers.put(observer, notifier);
            }
        }
    }

    public void unregister( java.lang.Object observer )
    {
        synchronized(observers)
        {
            observers.remove( observer );
        }
    }

    public boolean isRegistered( java.lang.Object observer )
    {
        synchronized(observers) {
            return observers.containsKey( observer );
        }
    }

    @SuppressWarnings("unchecked")
    public void notifyObservers(final Operation<T> operation)
    {
        if(operation==null)
        {
            throw new IllegalArgumentException("operation may not be null");
        }

        java.lang.Object[] observerArray ;
        synchronized(observers)
        {
            // Copying the keys means callbacks run without holding the lock, and observers may
            // register or unregister during a notification without disturbing the loop.
            observerArray = observers.keySet().toArray() ;
        }

        for( Object observer : observerArray ) {
            final T cur = (T) observer ;

            Executor executor = null ; // executor==null: notification directly within calling thread!
            synchronized( observers ) {
                // An observer removed by an earlier callback in this same loop is skipped here.
                if( isRegistered(cur) ) {
                    executor = observers.get(cur);
                } else {
                    continue ;
                }
            }

            Runnable task = createTask(operation, cur);
            if( executor == null ) {
                task.run(); // explicit sequential call
            }
            else {
                executor.execute( task ) ; // asynchronous call
            }
        }
    }

    private Runnable createTask(final Operation<T> operation, final T observer) {
        return new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by perform are caught here, so they never reach the caller or
                // the executor, and the remaining observers are still notified.
                try {
                    // on executor: test if still subscribed!
                    if( isRegistered(observer) ) {
                        operation.perform(observer);
                    }
                } catch (Exception e) {
                    String className = observer.getClass().getName() ;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Exception while notifying an observer of class '")
                            .append(className)
                            .append("': ");
                }
            }
        };
    }
}
