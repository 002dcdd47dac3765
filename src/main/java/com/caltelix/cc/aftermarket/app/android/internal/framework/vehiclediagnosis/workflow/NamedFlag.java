/*
 * Immutable WorkflowStep that pairs a name with an enabled flag given at construction. Both
 * getters return the stored values unchanged.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

public class NamedFlag implements WorkflowStep {

    final String  name;
    private final boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

	@Override
	public final String getName() {
		return this.name;
	}

}
