package com.caltelix.cc.aftermarket.app.android.internal.framework;

/**
 * Gives the framework's own services and receivers the object graph that the public
 * {@link com.caltelix.cc.aftermarket.app.android.framework.Framework} built on init.
 */
public class Framework extends com.caltelix.cc.aftermarket.app.android.framework.Framework {

    protected Framework() {
    }

    /**
     * @return the framework's object graph, null before the framework was created
     */
    public static ServiceContainer getInstance() {
        return getObjectGraph();
    }
}
