package com.caltelix.cc.app.toolkit.cam.app_component_management;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for modules. Has to be implemented by a module that overrides configure()
 * so that all necessary bindings will get registered.
 * <p/>
 * The configuration must be defined in the AndroidManifest like this:
 * <meta-data android:name="app_component_management.modules.{modulname}" android:value="{module class}"/>
 * - modulename: individual name the module
 * - module class: qualified name of the class that inherits from AbstractModule (several classes may be
 * given, separated by commas)
 */
public abstract class AbstractModule<T> {

    /**
     * configure() adds to this list on every register() call. The list is never cleared.
     */
    private List<ComponentBinding> bindingList = new ArrayList<ComponentBinding>();

    /**
     * Starts definition of a binding between an api interface class (i.e. a class to restrict access to the implementation)
     * and an implementation class.
     *
     * @param api        the interface api class which the client code uses to access and interact with the
     *                   implementation (i.e. a class to restrict access to the implementation, not necessarily an interface, may be a base class)
     * @return the binding representation for further refinements
     */
    protected ComponentBinding<T> bind(Class<T> api) {
        ComponentBinding<T> binding = new ComponentBinding<T>(api);
        bindingList.add(binding);
        return binding;
    }

    /**
     * Method needs to be implemented for every module, otherwise the defined bindings will not be
     * registered automatically in {@link ComponentRegistry}.
     */
    protected abstract void configure();

    /**
     * Adds the bindings to the registry. All registered bindings can be request via {@link ComponentRegistry#getComponent(Class)}
     * (or similar methods of {@link ComponentRegistry}).
     */
    public void register() {

        // This is null unless install() has run. install() assigns the instance before loading
        // modules, so manifest modules can register.
        ComponentRegistry registry = ComponentRegistry.getInstance();

        configure();

        // Both branches add each binding the same way. An empty list adds nothing.
        if (bindingList.size() == 1) {
            registry.addBinding(bindingList.get(0));
        } else {
            registry.addBindings(bindingList);
        }

    }
}
