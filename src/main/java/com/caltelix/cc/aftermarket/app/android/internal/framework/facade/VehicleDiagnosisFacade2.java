/*
 * Exposes a diagnosis context over a VehicleModelHolder and a Workflow. The session and the
 * diagnosis event are read from the holder's dataSource and notificationModel fields on every
 * call, so they follow whatever the holder currently references, while the workflow is fixed at
 * construction. No argument is null-checked, so a null model makes getSession and getDiagnosisItem
 * throw NullPointerException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisEvent;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.VehicleDataSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;

public final class VehicleDiagnosisFacade2 implements DiagnosisContext{
	private final VehicleModelHolder model;
	private final Workflow workflow;
	private final VehicleDataSource vehicleContext;

	public VehicleDiagnosisFacade2(
			VehicleDataSource vehicleContext,
			VehicleModelHolder model,
			Workflow aWorkflow
	) {
		this.vehicleContext = vehicleContext;
		this.model = model;
		workflow = aWorkflow;
	}

	@Override
	public DiagnosisSession getSession() {
		return model.dataSource;
	}

	@Override
	public Workflow getWorkflow() {
		return workflow;
	}

	@Override
	public DiagnosisEvent getDiagnosisItem() {
		return model.notificationModel;
	}

}
