package com.caltelix.cc.app.toolkit.cam.app_component_management;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates modules and components for the registry. A component keeps its state (configuration,
 * running or not), so each class is created once and the same instance is handed out again.
 */
final class ComponentFactory {

    private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    private ComponentFactory() {
    }

    /**
     * Uses the constructor taking a Context if the class has one, otherwise the no-argument one.
     */
    static synchronized Object createComponent(Class<?> clazz, Context context) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                Constructor<?> constructor;
                try {
                    constructor = clazz.getDeclaredConstructor(Context.class);
                    constructor.setAccessible(true);
                    instance = constructor.newInstance(context);
                } catch (NoSuchMethodException e) {
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                }
            } catch (Exception e) {
                throw new AppComponentException("Component '" + clazz.getName() + "' could not be created",
                        com.caltelix.cc.app.toolkit.cam.commons.ErrorType.ILLEGAL_STATE, e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
