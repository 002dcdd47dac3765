/*
 * Workflow settings backed by a map, exposing the workflow id with a fixed fallback.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.workflow;

import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.MapConfiguration;

import java.util.Map;

public final class WorkflowConfiguration extends MapConfiguration {

	/**
	 * Package-private, so outside this package instances come only through
	 * WorkflowConfigurationProvider.
	 */
	WorkflowConfiguration(Map<String, Object> entries) {
		super(entries);
	}

	public final String getWorkflowId() {
		return getOrDefault("workflowId", String.class, "workflow.msa.default");
	}

}
