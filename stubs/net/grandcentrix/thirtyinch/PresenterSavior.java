// Part of the ThirtyInch stand-in (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

import java.util.HashMap;
import java.util.Map;

/**
 * Static store of presenters retained while their screen is recreated.
 */
final class PresenterSavior {

    private static final Map<String, TiPresenter<?>> PRESENTERS = new HashMap<>();
    private static long counter;

    private PresenterSavior() {
    }

    static synchronized String newId(Object host) {
        return host.getClass().getName() + ":" + (++counter) + ":" + System.nanoTime();
    }

    static synchronized void keep(String id, TiPresenter<?> presenter) {
        PRESENTERS.put(id, presenter);
    }

    /** @return the presenter kept under the id (taking it out of the store), or null */
    static synchronized TiPresenter<?> recover(String id) {
        return id == null ? null : PRESENTERS.remove(id);
    }
}
