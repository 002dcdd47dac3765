package com.caltelix.cc.app.toolkit.cam.app_component_management;

/**
 * Binding of a component API to the class that implements it, made by a module's configure().
 */
public class ComponentBinding<T> {

    private final Class<T> api;
    private final String qualifier;
    private Class<? extends T> implementation;

    public ComponentBinding(Class<T> api) {
        this.api = api;
        this.qualifier = null;
    }

    /**
     * Sets the implementation class that the registry creates for the API.
     */
    public ComponentBinding<T> to(Class<? extends T> implementation) {
        this.implementation = implementation;
        return this;
    }

    public Class<T> getApi() {
        return api;
    }

    public String getQualifier() {
        return qualifier;
    }

    public Class<? extends T> getImplementation() {
        return implementation;
    }
}
