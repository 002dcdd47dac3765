package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application as Android starts it: onCreate builds the component from its four modules and
 * injectApplication fills every field of InjectedDependencies.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateBuildsTheComponentAndFillsEveryInjectedField() throws Exception {
        DVFAApplication app = (DVFAApplication) RuntimeEnvironment.getApplication();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(DVFAApplication.getComponent(app));
        Field injections = DVFAApplication.class.getDeclaredField("injections");
        injections.setAccessible(true);
        Object deps = injections.get(app);
        for (Field field : DVFAApplication.InjectedDependencies.class.getDeclaredFields()) {
            if (!field.isSynthetic()) {
                assertNotNull(field.getName(), field.get(deps));
            }
        }
    }
}
