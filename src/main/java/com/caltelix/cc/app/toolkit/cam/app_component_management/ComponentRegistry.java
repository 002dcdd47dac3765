package com.caltelix.cc.app.toolkit.cam.app_component_management;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to register and resolve all bindings
 */
public class ComponentRegistry {

    private static final String MODULE_META_PREFIX = "app_component_management.modules";

    /**
     * Set once by install(). getInstance() returns null before that.
     */
    private static ComponentRegistry instance = null;

    private final Context context;
    Map<Class, ComponentBindings> bindingsByApi;

    /**
     * Creates an empty registry. Use {@link #install(Application application)} to create the shared instance.
     *
     * @param context context (application) to be used
     */
    public ComponentRegistry(Context context) {
        this.context = context;
        bindingsByApi = new HashMap<Class, ComponentBindings>();
    }

    /**
     * Creates the single instance of the Component Registry. <br>
     * All bindings defined in the AndroidManifest.xml are parsed and loaded. Calling this method
     * again throws an {@link AppComponentException}.
     * The configuration must be defined in the AndroidManifest like this:
     * <meta-data android:name="app_component_management.modules.{modulname}" android:value="{module class}"/*>
     * - modulename: individual name the module
     * - module class: qualified name of the class that inherits from {@link AbstractModule}
     *
     * @param application application to be used
     * @return new Component Registry
     */
    public static ComponentRegistry install(Application application) {

        // Locks on the application object, so it only serialises callers that pass the same
        // application.
        synchronized (application) {
            if (instance != null) {
                throw new AppComponentException("App Components Registry is already created",
                        ErrorType.ILLEGAL_STATE);
            }

            // The instance is assigned before loadModules so that AbstractModule.register() can
            // reach it. If loading throws, the instance stays set and another install() throws.
            instance = new ComponentRegistry(application);
            instance.loadModules();
        }

        return instance;
    }

    private void loadModules() {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;

            // Missing meta-data is an error. Meta-data without module keys gives an empty
            // registry.
            if (metaData == null) {
                throw new AppComponentException(
                        "No module definition available. Insert \n" +
                                "<meta-data android:name=\"app_component_management.modules.ABC\" " +
                                "android:value=\"com.caltelix.cc.app.toolkit.cam.modules.ABCModule\" />\n" +
                                " in the AndroidManifest.xml.", ErrorType.ILLEGAL_STATE);
            }
            // check for all modules  and create them
            for (String key : metaData.keySet()) {
                // The prefix has no trailing dot, so any key starting with it counts, e.g.
                // 'app_component_management.modules.ABC'.
                if (key != null && key.startsWith(MODULE_META_PREFIX)) {
                    loadModule(metaData, key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            throw new AppComponentException(e, ErrorType.ILLEGAL_STATE);
        } catch (ClassNotFoundException e) {
            throw new AppComponentException(e, ErrorType.ILLEGAL_STATE);
        }
    }

    private void loadModule(Bundle metaData, String key) throws ClassNotFoundException {
        // Bundle.getString returns null for a non-string value, and such entries are skipped.
        String moduleDescription = metaData.getString(key);

        if (moduleDescription != null) {
            // 'a.B, c.D' loads two trimmed class names. An empty middle entry fails Class.forName.
            String[] classNames = moduleDescription.split(",");
            for (String className : classNames) {
                AbstractModule module;
                Class<?> clazz = null;

                clazz = Class.forName(className.trim());

                // A class that is not an AbstractModule throws ClassCastException. loadModules
                // does not catch it, so it propagates from install().
                module = AbstractModule.class.cast(ComponentFactory.createComponent(clazz, context));

                module.register();
            }
        }

    }


    public static ComponentRegistry getInstance() {
        return instance;
    }

    /**
     * Returns null for a null binding. A failed cast is logged and null is returned instead of
     * throwing.
     */
    @SuppressWarnings("unchecked")
    private <T> T resolveComponent(ComponentBinding binding, Class<T> api) {
        T result = null;
        if (binding != null) {
            Object object = null;
            try {
                object = ComponentFactory.createComponent(binding.getImplementation(), context);
                result = api.cast(object);
            } catch (ClassCastException e) {
                String className = "null";
                if (object != null) {
                    className = object.getClass().getName();
                }
                String message = "The component '" + className + "' registered for the requested interface '" + api
                        .getName()
                        + "' could not be cast to this interface!";
                Log.wtf(LogTags.TAG, message);
            }
        }
        return result;
    }

    /**
     * Returns the component that is the default implementation for a given interface API. This should be used if the interface
     * does not have qualifiers or if the default replacement for a transferred interface is requested.
     *
     * @param api class representation of the interface to be resolved
     * @return the default componentize implementation for the given interface
     * @see {@link #getQualifiedComponent(Class, String)}
     * @see {@link #getComponents(Class)}
     */
    public <T> T getComponent(Class<T> api) {
        T result = null;
        ComponentBindings bindings = bindingsByApi.get(api);
        if (bindings != null) {
            // null if the API is unknown or has no binding under the default qualifier.
            result = resolveComponent(bindings.getDefaultBinding(), api);
        }

        return result;
    }

    /**
     * Returns all components that are defined for the given interface. This method should be used to access all implemented
     * components, i.e. for broadcasting.
     *
     * @param api class representation of the interface to be resolved
     * @return list of all implementations for the given interface
     * @see {@link #getComponent(Class)}
     * @see {@link #getQualifiedComponent(Class, String)}
     */
    public <T> List<T> getComponents(Class<T> api) {
        List<T> result = new ArrayList<T>();
        ComponentBindings bindings = bindingsByApi.get(api);
        if (bindings != null) {
            // The order follows HashMap values, not registration order. Components that fail the
            // cast are left out.
            for (ComponentBinding binding : bindings.getBindings()) {
                T component = resolveComponent(binding, api);
                if (component != null) {
                    result.add(component);
                }
            }
        }
        return result;
    }

    /**
     * Returns the component that matches the given API and qualifier.
     *
     * @param api       class representation of the interface to be resolved
     * @param qualifier qualifier of the component to be resolved
     * @return the implementation for the given interface and qualifier
     * @see {@link #getComponent(Class)}
     * @see {@link #getComponents(Class)}
     */
    public <T> T getQualifiedComponent(Class<T> api, String qualifier) {
        T result = null;
        ComponentBindings bindings = bindingsByApi.get(api);
        if (bindings != null) {
            // The qualifier is looked up as given. A null or empty qualifier does not fall back to
            // the default binding.
            result = resolveComponent(bindings.getBinding(qualifier), api);
        }

        return result;
    }

    /**
     * Adds a binding to the registry. All registered bindings can be request via {@link ComponentRegistry#getComponent(Class)}
     * (or similar methods of {@link ComponentRegistry}).
     * If a binding for the given interface and qualifier already exists it will be overwritten
     *
     * @param binding binding to be added
     */
    public void addBinding(ComponentBinding binding) {
        @SuppressWarnings("rawtypes")
        Class apiClass = binding.getApi();
        // The first binding for an API creates its ComponentBindings.
        if (bindingsByApi.containsKey(apiClass)) {
            bindingsByApi.get(apiClass).addBinding(binding);
        } else {
            ComponentBindings bindings = new ComponentBindings(binding);
            bindingsByApi.put(binding.getApi(), bindings);
        }
    }

    public void addBindings(List<ComponentBinding> bindingList) {
        for (ComponentBinding binding : bindingList) {
            addBinding(binding);
        }
    }

}
