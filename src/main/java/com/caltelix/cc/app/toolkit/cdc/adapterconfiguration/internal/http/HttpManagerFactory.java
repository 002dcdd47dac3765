package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

/**
 * Enum constant used as a process-wide holder for one lazily created HttpManager.
 */
public enum HttpManagerFactory {

    SINGLETON;

    private HttpManager singletonHttpManager;

    /**
     * Gets singleton instance of {@link com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpManager}.
     *
     * @return singleton http manager instance
     */
    public synchronized final HttpManager getManager() {
        // Synchronized, so concurrent first calls still create exactly one manager. Every caller
        // shares it, including any settings applied through configure().
        if (singletonHttpManager == null) {
            singletonHttpManager = new OkHttpManager();
        }
        return singletonHttpManager;
    }
}
