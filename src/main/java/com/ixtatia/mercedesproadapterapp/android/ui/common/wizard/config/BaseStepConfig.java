/*
 * Abstract StepConfig base that stores the given Context in a public final field for subclasses.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config;

import android.content.Context;

public abstract class BaseStepConfig implements StepConfig {
    public final Context context;

    public BaseStepConfig(Context context) {
        this.context = context;
    }
}
