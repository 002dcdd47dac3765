package com.caltelix.cc.app.toolkit.cam.app_component_management;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds all qualified {@link ComponentBinding}s for a specific component API
 */
public class ComponentBindings {

    /**
     * Null and empty qualifiers are stored under this key. An unqualified binding and one
     * explicitly qualified 'default' replace each other.
     */
    private static final String DEFAULT_QUALIFIER ="default";

    private Map<String, ComponentBinding> bindingsByQualifier = new HashMap<String, ComponentBinding>();

    /**
     * @param binding first binding for the component API
     */
    public ComponentBindings(ComponentBinding binding) {
        addBinding(binding);
    }

    /**
     * Adds a qualified binding. If there is already a binding for the qualifier, it will be overwritten.
     *
     * @param binding binding to be added
     */
    public void addBinding(ComponentBinding binding) {
        String qualifier = binding.getQualifier();
        if( qualifier == null || qualifier.isEmpty() ) {
            qualifier = DEFAULT_QUALIFIER;
        }
        // The last binding added for a qualifier wins.
        bindingsByQualifier.put(qualifier, binding);
    }

    /**
     * The default binding for this component API. This is given in the case where the component API has only one binding and/or the
     * implementation for the default qualifier is required.
     *
     * @return default binding for this component API
     */
    public ComponentBinding getDefaultBinding() {
        return getBinding(DEFAULT_QUALIFIER);
    }

    /**
     * Provides the binding that corresponds to the given qualifier.
     *
     * @param qualifier qualifier of the binding
     * @return corresponding binding
     */
    public ComponentBinding getBinding(String qualifier) {
        return bindingsByQualifier.get(qualifier);
    }

    /**
     * Provides all bindings for this component API.
     *
     * @return all bindings for this component API
     */
    public Collection<ComponentBinding> getBindings() {
        // A live view of the map values, in no defined order.
        return bindingsByQualifier.values();
    }
}
