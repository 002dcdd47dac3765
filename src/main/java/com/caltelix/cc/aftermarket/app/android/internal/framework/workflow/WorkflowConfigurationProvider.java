/*
 * Specializes AbstractConfigurationBuilder for WorkflowConfiguration. create wraps an entry map in
 * a new WorkflowConfiguration, and self returns this builder as its concrete type.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.AbstractConfigurationBuilder;

import java.util.Map;

/**
 * Builds {@link WorkflowConfiguration} instances.
 */
public final class WorkflowConfigurationProvider extends
		AbstractConfigurationBuilder<WorkflowConfigurationProvider, WorkflowConfiguration> {

	@Override
	protected final WorkflowConfiguration create(Map<String, Object> entries) {

		return new WorkflowConfiguration(entries);
	}

	@Override
	protected final WorkflowConfigurationProvider self() {
		// Returns the builder under its concrete type, as the base class's self-type parameter
		// requires.
		return this;
	}

	public WorkflowConfigurationProvider(final ConfigSource configuration) {
		super(configuration);
	}

}
