/*
 * Implements UserApi by turning each backend request into a call on a service obtained from a
 * factory for the given ServerConfig: deregisterVehicle goes through the vehicle deleter factory,
 * and readObdAdapterData goes through the OBD adapter service factory. No service is held between
 * calls, and each request asks its factory again, so one instance can serve several server
 * configurations. Connection limits are fixed at construction and returned as stored. The
 * constructor also builds a ResourceDirectory from the callbacks and the base directory.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.b.ConnectionLimits;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.BackendResponseProblemModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.DataServiceMarker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ObdAdapterServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ResourceDirectory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.ServiceMarker;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.UserCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.user.VehicleDeleterFactory;

import java.io.File;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserFacade2 implements UserApi {
	private static final Logger LOG = LoggerFactory.getLogger("carla-fw-user-------");
	private final ConnectionLimits connectionLimits;
	private final ResourceDirectory resourceDirectory;
	private final ObdAdapterServiceFactory obdAdapterServiceFactory;
	private final DataServiceMarker dataServiceMarker;
	private final VehicleDeleterFactory vehicleDeleterFactory;
	private final ServiceMarker serviceMarker;
	private final Runnable onFinished;

	public UserFacade2(Runnable onFinished,
			File baseDir,
			final ObdAdapterServiceFactory obdAdapterServiceFactory,
			final DataServiceMarker dataServiceMarker,
			final VehicleDeleterFactory vehicleDeleterFactory,
			final UserCallbacks callbacks,
			final ServiceMarker serviceMarker,
			final BackendResponseProblemModel backendResponseProblemModel) {
		// Validate.notNull throws NullPointerException on null and otherwise returns its argument.
		// backendResponseProblemModel, baseDir and callbacks are not checked, so
		// getConnectionLimits may return null.
		this.onFinished = Validate.notNull(onFinished);
		this.obdAdapterServiceFactory = Validate.notNull(obdAdapterServiceFactory);
		this.dataServiceMarker = Validate.notNull(dataServiceMarker);
		this.vehicleDeleterFactory = Validate.notNull(vehicleDeleterFactory);
		this.serviceMarker = Validate.notNull(serviceMarker);
		// The problem model is stored as the connection limits, so whatever object is passed here
		// is exactly what getConnectionLimits hands out.
		this.connectionLimits = backendResponseProblemModel;
		// Built only after the required arguments above were checked, so a null among those fails
		// before this directory is created.
		resourceDirectory = new ResourceDirectory(callbacks, baseDir);
	}

	@Override
	public void deregisterVehicle(final String regId, final ServerConfig serverConfig) throws BackendCommException {
		// A BackendCommException from creating the service or from the deletion propagates before
		// either log line, so the success messages appear only after a deletion that did not
		// throw.
		vehicleDeleterFactory.createService(serverConfig).deleteVehicle(regId);
		LOG.info("{}#Deregister Vehicle OK", "AbstractUserFacade");
		// Only this debug line includes the registration id; the info line above leaves it out.
		LOG.debug("{}#Deregister Vehicle {} OK", new Object[]{"AbstractUserFacade", regId});
	}

	@Override
	public ObdAdapterData readObdAdapterData(final ServerConfig serverConfig, final String adapterId) throws
			BackendCommException {
		return obdAdapterServiceFactory.createService(serverConfig).readObdAdapterData(adapterId);
	}

	@Override
	public ConnectionLimits getConnectionLimits() {
		return connectionLimits;
	}

}
