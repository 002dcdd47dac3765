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

/**
 * Backend calls build a fresh service from the given ServerConfig on every call. A
 * BackendCommException from that service reaches the caller unchanged.
 */
public final class UserFacade2 implements UserApi {
	private static final Logger LOG = LoggerFactory.getLogger("carla-fw-user-------");
	private final ConnectionLimits hwDevice;
	private final ResourceDirectory userFacadeImpl;
	private final ObdAdapterServiceFactory userStateCache;
	private final DataServiceMarker vehicleRegistry;
	private final VehicleDeleterFactory userSettings;
	private final ServiceMarker adapterSettings;
	private final Runnable onFinished;

	public UserFacade2(Runnable onFinished,
			File baseDir,
			final ObdAdapterServiceFactory obdAdapterServiceFactory,
			final DataServiceMarker vehicleRegistry,
			final VehicleDeleterFactory userSettings,
			final UserCallbacks callbacks,
			final ServiceMarker adapterSettings,
			final BackendResponseProblemModel hwDevice) {
		// Validate.notNull throws NullPointerException on null and otherwise returns its argument.
		// hwDevice, baseDir and callbacks are not checked, so getConnectionLimits may return null.
		this.onFinished = Validate.notNull(onFinished);
		this.userStateCache = Validate.notNull(obdAdapterServiceFactory);
		this.vehicleRegistry = Validate.notNull(vehicleRegistry);
		this.userSettings = Validate.notNull(userSettings);
		this.adapterSettings = Validate.notNull(adapterSettings);
		this.hwDevice = hwDevice;
		userFacadeImpl = new ResourceDirectory(callbacks, baseDir);
	}

	@Override
	public void deregisterVehicle(final String regId, final ServerConfig serverConfig) throws BackendCommException {
		// If the delete throws, both log lines are skipped, so they appear only after the backend
		// accepted the deletion.
		userSettings.createService(serverConfig).deleteVehicle(regId);
		LOG.info("{}#Deregister Vehicle OK", "AbstractUserFacade");
		// The registration id appears only at debug level. The info line carries just the outcome.
		LOG.debug("{}#Deregister Vehicle {} OK", new Object[]{"AbstractUserFacade", regId});
	}

	@Override
	public ObdAdapterData readObdAdapterData(final ServerConfig serverConfig, final String adapterId) throws
			BackendCommException {
		// No result is kept between calls. Each lookup goes to the backend through a newly created
		// service.
		return userStateCache.createService(serverConfig).readObdAdapterData(adapterId);
	}

	@Override
	public ConnectionLimits getConnectionLimits() {
		return hwDevice;
	}

}
