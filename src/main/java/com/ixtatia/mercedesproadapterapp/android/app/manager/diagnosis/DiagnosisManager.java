/*
 * Implements SessionManager on top of the adapter framework's static facade provider: it reports
 * adapter connection and readiness from the current diagnosis report, builds the active and silent
 * adapter configurations, and turns report values into vehicle messages that are queued for the
 * backend. Both message paths, recordPosition and disconnect, need an authenticated user plus a
 * VIN and adapter id from the current report, and do nothing otherwise. Every backend call goes
 * through buildServerClient, which joins the base server URL with a service path and logs in with
 * the user's ciamId or "unknown"; buildMessageSender wraps that configuration for the message
 * queue. In the other direction, loadVehicles maps backend dashboard messages into VehicleVO
 * objects with their last location and status. Most methods fetch Framework.getFacadeProvider() on
 * every call, so callers can use isReady to check that Framework is initialized.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.app.utils.AndroidNotification;
import com.ixtatia.mercedesproadapterapp.android.app.utils.DeviceUtils;
import com.ixtatia.mercedesproadapterapp.android.app.utils.Environment;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.DataId;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.TimeUtils;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.ColorUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.d.ObdConnector;
import com.caltelix.cc.aftermarket.app.android.framework.user.ObdAdapterData;
import com.caltelix.cc.aftermarket.app.android.framework.user.User;
import com.caltelix.cc.aftermarket.app.android.framework.user.UserApi;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionState;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DefaultVehicleMessageConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleDashboardMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessage;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiagnosisManager implements SessionManager {

    /* injected dependencies */
    public final Context context;
    private final SettingsManager settingsManager;
    private final UserManager userManager;
    private final BlockedAdapterManager blockManager;
    /**
     * Its setup-required flag alone is enough to make isObdConnected, and with it isLoggedIn and
     * storeVehicles, report no connection.
     */
    private final SetupRequiredModel diagnosisState;
    /**
     * Only read in getBackendLink, where its vehicle VINs become the garage list of the silent
     * configuration.
     */
    private final VehicleManager connectivityManager;

    @Inject
    public DiagnosisManager(final Context context, final SettingsManager settingsManager, final UserManager userManager,
                            final BlockedAdapterManager blockManager, final SetupRequiredModel diagnosisState,
                            final VehicleManager connectivityManager) {
        this.context = context;
        this.settingsManager = settingsManager;
        this.userManager = userManager;
        this.blockManager = blockManager;
        this.diagnosisState = diagnosisState;
        this.connectivityManager = connectivityManager;
    }

	/**
     * Fetches the diagnosis data value of the given type from the session.
     *
     * @param dataId the type of the data value to fetch
     * @return the desired data value or null if there isn't one
     */
	private static DiagnosisValue findDataValue(final SessionManager sessionManager, final DataId dataId) {
		// Stays null unless a session, a report, an entry for dataId.value and a non-null value
		// all exist, so callers cannot tell a missing entry from an entry without a value.
		DiagnosisValue result = null;

		// we expect an initiated report session here
        if (sessionManager.getObdConnection().getSession() != null
				&& sessionManager.getObdConnection().getSession().getReport() != null) {
			final DiagnosisReport report = sessionManager.getObdConnection().getSession().getReport();
			final DiagnosisValue aux = report.findDiagnosis(dataId.value);
			if (aux != null && aux.getValue() != null) {
				result = aux;
			}
		}
		return result;
	}
	
	@Override
	public final boolean isReady() {
		return Framework.isInitialized();
	}

	/**
	 * Fetches the default bluetooth adapter.
	 * 
	 * @return <code>null</code> if no local Bluetooth adapter is available or the Bluetooth adapter in any other case.
	 */
	@Override
	public final BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Checks whether the adapter is connected without problem and neither a setup is required nor the adapter is blocked.
	 * 
	 * @return <code>true</code> if all of these conditions are met
	 */
	@Override
	public final boolean isObdConnected() {
		// State and problem are read from the framework's adapter on each call; nothing is cached
		// here.
		final ConnectionState state = this.getDataStore().getAdapter().getState();
		final ConnectionProblem problem = this.getDataStore().getAdapter().getProblem();
		final boolean isSetupRequired = this.diagnosisState.isSetupRequired();
		// The block check is keyed by the adapter's device name, which is what getUserId returns.
		final boolean isBlocked = this.blockManager.isBlocked(this.getUserId());


		// All five conditions must hold; for example, a CONNECTED adapter with NO_PROBLEM still
		// gives false while a setup is required or the adapter is blocked.
		return state != null &&
			   state.equals(ConnectionState.CONNECTED) &&
			   problem.equals(ConnectionProblem.NO_PROBLEM) &&
			   !isSetupRequired &&
			   !isBlocked;
	}
	
	@Override
	public final DiagnosisContext getObdConnection() {
		return Framework.getFacadeProvider().getVehicleDiagnosis();
	}

	/**
	 * Queues a position message; a timestamp of -1 means no location fix, and vehicleParameter,
	 * when it has text, is sent as a "type" value.
	 */
	@Override
	public final void recordPosition(final long timestamp, final double latitudeIn, final double longitudeIn, final double headingIn, final String vehicleParameter) {
		final UserVO currentUser = this.userManager.getUser();
		// Returns before the report is touched, so an unauthenticated user never causes a report
		// lookup.
		if (!this.userManager.isAuthenticated() || currentUser == null) {
			return;
		}
		
		String vin = null;
		String obdAdapterId = null;

		// Any exception along the session, report and user chain leaves vin and obdAdapterId null,
		// and the check further down then drops the message without an error.
		try {
			final User user = this.getObdConnection().getSession().getReport().getUser();
			vin = user.getEffectiveVin();
			obdAdapterId = user.getObdAdapterId();
		} catch (final Exception e) {
			// values stay null if no report is available
		}
		
		final String userName = currentUser.ciamId;
		// The message carries the send time, while the location values below carry the location
		// timestamp passed in.
		final long messageTimestamp = new Date().getTime();
		final DiagnosisValue mileage = DiagnosisManager.findDataValue(this, DataId.MILEAGE);
		final DiagnosisValue fuelVolume = DiagnosisManager.findDataValue(this, DataId.FUEL_VOLUME);

		// All three identifiers must be non-empty; otherwise no message is built or queued.
		if (!StringUtils2.isNullOrEmpty(userName) && !StringUtils2.isNullOrEmpty(vin) && !StringUtils2.isNullOrEmpty(obdAdapterId)) {

			// create values list to collect all values later added to the dataValues array
			final List<DataValue> values = new ArrayList<>();
			if (StringUtils2.hasText(vehicleParameter)) {
				// add location position based parameter if given
                final DataValueBuilder dataValueBuilder = new DataValueBuilder();
				// The type value is stamped with the current time, not with the location
				// timestamp.
				dataValueBuilder.setName("type").setValue(vehicleParameter).setTimestamp(new Date().getTime());
				values.add(dataValueBuilder.buildValue());
			}
            // Without a location (timestamp -1) and at zero, latitude and longitude are left out
            // of the message, as are zero or negative heading values.
            if (timestamp != -1 && latitudeIn != 0.0) {
				// add latitude
                final DataValueBuilder dataValueBuilder = new DataValueBuilder();
				dataValueBuilder.setName("latitude").setValue(latitudeIn).setTimestamp(timestamp);
				values.add(dataValueBuilder.buildValue());
            }
            if (timestamp != -1 && longitudeIn != 0.0) {
				// add longitude
                final DataValueBuilder dataValueBuilder = new DataValueBuilder();
				dataValueBuilder.setName("longitude").setValue(longitudeIn).setTimestamp(timestamp);
				values.add(dataValueBuilder.buildValue());
            }
            // Heading is truncated to an int, so 271.8 is sent as 271; a heading of 0.0 or below
            // is left out, whatever the timestamp.
            if (headingIn > 0.0) {
				// add heading
                final DataValueBuilder dataValueBuilder = new DataValueBuilder();
				dataValueBuilder.setName("heading").setValue((int) headingIn).setTimestamp(timestamp);
				values.add(dataValueBuilder.buildValue());
            }

			// add mileage and fuel volume
			DataValueMapper.addDoubleValue(mileage, values);
			DataValueMapper.addDoubleValue(fuelVolume, values);

			// finally, build and send message
			final VehicleMessage vehicleMessage = new VehicleMessageBuilder()
					.setVin(vin)
					.setObdAdapterId(obdAdapterId)
					.setTimestamp(messageTimestamp)
					.setUserName(userName).setDataValues(values)
					.buildMessage();

			// The message is only enqueued; a new sender configuration is built for each call, and
			// startDiscovery triggers the upload of the queue.
			Framework.getFacadeProvider().getVehicleMessage().enqueueMessage(this.buildMessageSender(), vehicleMessage);
		}
	}
	
	/**
	 * Queues a diagnostics snapshot message with the reason "AUTOMATIC_DIAGNOSTICS"; nothing in
	 * this method closes the adapter connection.
	 */
	@Override
	public final void disconnect() {
        final UserVO currentUser = this.userManager.getUser();
		if (!this.userManager.isAuthenticated() || currentUser == null) {
			return;
		}

        String vin = null;
        String obdAdapterId = null;

		// As in recordPosition, a failing lookup leaves both identifiers null, so no message is
		// queued.
		try {
			final User user = this.getObdConnection().getSession().getReport().getUser();
			vin = user.getEffectiveVin();
			obdAdapterId = user.getObdAdapterId();
		} catch (final Exception e) {
			// values stay null if no report is available
		}

        final String userName = currentUser.ciamId;
        final long messageTimestamp = new Date().getTime();
        final DiagnosisSession session = this.getObdConnection().getSession();
        // The report is read again with a null guard, and each block below re-checks it, so a
        // session without a report yields a message with no data values.
        final DiagnosisReport report = (session != null ? session.getReport() : null);

        if (!StringUtils2.isNullOrEmpty(userName) && !StringUtils2.isNullOrEmpty(vin) && !StringUtils2.isNullOrEmpty(obdAdapterId)) {
			// create values list to collect all values later added to the dataValues array
			final List<DataValue> values = new ArrayList<>();
			if (report != null) {
				DataValueMapper.addDoubleValue(report.findDiagnosis(DataId.MILEAGE.value), values);
            }
            if (report != null) {
				DataValueMapper.addDoubleValue(report.findDiagnosis(DataId.FUEL_VOLUME.value), values);
            }
            if (report != null) {
				DataValueMapper.addIntegerValue(report.findDiagnosis(DataId.MAINTENANCE_REMAINING_TIME.value), values);
            }
            if (report != null) {
				DataValueMapper.addIntegerValue(report.findDiagnosis(DataId.MAINTENANCE_REMAINING_DISTANCE.value), values);
            }
            if (report != null) {
				// add ignition state
				final DiagnosisValue ignitionState = report.findDiagnosis(DataId.IGNITION_STATE.value);
				// The timestamp must be present because it is dereferenced for the data value's
				// time.
				if (ignitionState != null && ignitionState.getValue() != null && ignitionState.getTimestamp() != null) {
					// A value that is not a Boolean is sent as false rather than skipped.
					final Boolean ignitionStateValue = ignitionState.getValue() instanceof Boolean ? (Boolean) ignitionState.getValue() : false;
                    final DataValueBuilder dataValueBuilder = new DataValueBuilder();
					// Unlike the other values, the ignition entry takes its name and unit from the
					// report's own description and unit.
					dataValueBuilder.setName(ignitionState.getDescription()).setValue(ignitionStateValue)
							.setUnit(ignitionState.getUnit()).setTimestamp(ignitionState.getTimestamp().getTime());
					values.add(dataValueBuilder.buildValue());
				}
            }
            if (report != null) {
				// The message carries at most six values: mileage, fuel volume, the two
				// maintenance values, ignition state and battery voltage, in that order.
				DataValueMapper.addDoubleValue(report.findDiagnosis(DataId.BATTERY_VOLTAGE.value), values);
            }

			// finally, build and send message
			final VehicleMessage message = new VehicleMessageBuilder()
					.setVin(vin)
					.setObdAdapterId(obdAdapterId)
					.setTimestamp(messageTimestamp)
					.setUserName(userName)
					.setReason("AUTOMATIC_DIAGNOSTICS")
					.setDataValues(values).buildMessage();

			Framework.getFacadeProvider().getVehicleMessage().enqueueMessage(this.buildMessageSender(), message);
		}
	}
	
	@Override
	public final ObdConnector getDataStore() {
		return Framework.getFacadeProvider().getData();
	}
	
	@Override
	public final String getVin() {
		// Returns null when there is no report or the report has no user.
		final DiagnosisReport report = this.getObdConnection().getSession().getReport();
		return report != null && report.getUser() != null ? report.getUser().getEffectiveVin() : null;
	}
	
	@Override
	public final boolean isSupported(final VehicleVO vehicle) {

		// True only when the vehicle's VIN matches the report's effective VIN and the adapter name
		// is null, empty or equal to the report's adapter id.
		boolean result = false;

		if (vehicle != null) {
			String adapterId = null;
			final String vin = vehicle.vin;

			// A vehicle with a null or empty VIN is never supported, whatever the connection
			// state.
			if (!StringUtils2.isNullOrEmpty(vin)) {

				// if adapterId is not null, we need to compare adapter ids, but we only check the vin otherwise
				adapterId = this.getUserId();

				// check if diagnosis is connected
                final DiagnosisReport report = this.getObdConnection().getSession().getReport();
				// Without a report or report user, no comparison is possible and the result stays
				// false.
				if (report != null && report.getUser() != null) {

					// check vin
					if (vin.equals(report.getUser().getEffectiveVin())) {
						// either adapter ID was not set or adapter ID matches, then the vehicle is the same vehicle as currently connected
						if (adapterId == null || "".equals(adapterId) || adapterId.equals(report.getUser().getObdAdapterId())) {
							result = true;
						}
					}
				}
			}
		}

		return result;
	}
	
	@Override
	public final boolean isLoggedIn() {
		// Requires both a clean connection and a recent ignition-on value; an adapter connected
		// while the ignition is off counts as not logged in.
		return this.isObdConnected() && this.hasSelectedVehicle();
	}

	@Override
	public final UserApi getUserSession() {
		return Framework.getFacadeProvider().getUser();
	}

	@Override
	public final ConfigSource getVehicleLink() {
		// The resource must hold a decimal long, or Long.valueOf throws NumberFormatException.
		final long diagnosisUpdateDelayInMillis = Long.valueOf(this.context.getString(R.string.envFrameworkDiagnosisIntervalActive)).longValue();
		final ServerConfig serverClient = this.buildServerClient(this.context.getString(R.string.envVanServiceUrl));
		// Active-mode configuration: both adapter generations match the regular expression
		// "VAN-.*", meaning names that start with "VAN-".
		return new AdapterConfigBuilder(serverClient)
				.setActiveMode()
				.setFirstGenerationObdAdapterPattern("VAN-.*")
				.setSecondGenerationObdAdapterPattern("VAN-.*")
				.setDiagnosisUpdateDelayMillis(diagnosisUpdateDelayInMillis)
				.build();
	}
	
	/**
	 * Builds the silent-mode configuration used for background tracking, with motion detection,
	 * location tracking, auto reconnect and a foreground service.
	 */
	@Override
	public final ConfigSource getBackendLink() {

		// The motion detection activation delay is the user's silent delay, not a resource.
		final long ds = this.settingsManager.getUserSettings().getSilentDelayMillis();

		// The silent interval is the default; it is replaced below only when both conditions hold.
		long diagnosisUpdateDelayInMillis = Long.valueOf(this.context.getString(R.string.envFrameworkDiagnosisIntervalSilent)).longValue();
		
		// use the telephone restriction delay in case the user is phoning and has set this restriction
		final long diagnosisUpdateDelayInMillisTelephoneRestriction = Long.valueOf(this.context.getString(R.string.envFrameworkDiagnosisIntervalSilentTelephoneRestriction)).longValue();
		// Example: during a call with telephone restriction mode off, the plain silent interval
		// still applies.
		if(IntentUtils.isPhoneCallActive(this.context) && this.settingsManager.getUserSettings().isTelephoneRestrictionMode()){
			diagnosisUpdateDelayInMillis = diagnosisUpdateDelayInMillisTelephoneRestriction;
		}


		// the alarm method depends on the device manufacturer
		final String alarmMethod = (DeviceUtils.isManufacturer("htc") || DeviceUtils.isManufacturer("wiko")? "postDelayed" : "setExact");
		

		// build config
		final ServerConfig serverClient = this.buildServerClient(this.context.getString(R.string.envVanServiceUrl));
		// The garage VINs, the ongoing notification that opens MainActivity, and the notification
		// channel id are passed to the framework here; the notification shows the app name and
		// uses the app's aqua color.
		final AdapterConfigBuilder configBuilder = new AdapterConfigBuilder(serverClient)
				.setSilentMode()
				.setFirstGenerationObdAdapterPattern("VAN-.*")
				.setSecondGenerationObdAdapterPattern("VAN-.*")
				.enableMotionDetection()
				.enableLocationTracking().setString("alarmMethod", alarmMethod)
				.setAutoReconnect(true)
				.setVehiclesInGarage(this.connectivityManager.getVehicleVins())
				.setDiagnosisUpdateDelayMillis(diagnosisUpdateDelayInMillis)
				.setMotionDetectionActivationDelayMillis(ds)
				.setNotificationContentTitle(this.context.getString(R.string.appName))
				.enableNotification().enableOngoingNotification()
				.setNotificationChannelId("DVFA_DIAGNOSIS_NOTIFICATIONS")
				.setNotificationColor(ColorUtils.getColor(this.context, R.color.color1_aqua))
				.setNotificationContentIntent(AndroidNotification.createPendingIntent(this.context, new Intent(this.context, MainActivity.class), true))
				.enableForegroundService();

		// logcat logging only for the local, dev and stage environments
		if(DeviceUtils.isLiveEnvironment(Environment.LOCAL, Environment.DEV, Environment.STAGE)){
			// The logcat flag comes from the app settings and is set only when DeviceUtils reports
			// one of the three listed environments.
			configBuilder.setBoolean("logcat", this.settingsManager.getAppSettings().isDiagnosisLogcat());
		}
		
		return configBuilder.build();
	}
	
	@Override
	public final String findCoupledAdapterId(final boolean scanDevices) throws ObdConnectionException {
		// The scanDevices flag is passed straight to connectAdapter, whose returned string is the
		// result.
		final ServerConfig serverConfig = this.buildServerClient(this.context.getString(R.string.envVanServiceUrl));
		return this.getDataStore().connectAdapter(serverConfig, scanDevices);
	}

    @Override
	public String readVin(final boolean waitForCanBus) throws ObdConnectionException {
		
		final ServerConfig clientConfig = this.buildServerClient(this.context.getString(R.string.envVanServiceUrl));

		// Makes the same connectAdapter call as findCoupledAdapterId, with waitForCanBus as the
		// boolean argument.
		return this.getDataStore().connectAdapter(clientConfig, waitForCanBus);
	}
	
	/**
	 * Creates the server client configuration needed to interact with the OBD adapter framework for the given
	 * service path below the base server url.
	 * 
	 * @return the client configuration
	 */
	private ServerConfig buildServerClient(final String urlSuffix) {
		
		// check whether we already have authenticated the user and have his ciamId or we have to use a technical id
		String ciamId = "unknown";
		// Falls back to the login name "unknown" when no user is authenticated or the user has no
		// ciamId.
		if (this.userManager.isAuthenticated() && this.userManager.getUser() != null && !StringUtils2.isNullOrEmpty(this.userManager.getUser().ciamId)) {
			ciamId = this.userManager.getUser().ciamId;
		}

		String baseUrl = this.context.getString(R.string.envBaseServerUrl);
		// Joins base URL and suffix with exactly one slash: "a/"+"b" and "a"+"/b" are
		// concatenated, "a/"+"/b" drops the suffix's leading slash, and "a"+"b" inserts one, so
		// all give "a/b".
		final ServerConfig conf = new ServerConfigProvider()
				.setAppApiUrl((baseUrl.endsWith("/") && !urlSuffix.startsWith("/") || (!baseUrl.endsWith("/") && urlSuffix.startsWith("/")) ? baseUrl + urlSuffix : ((baseUrl.endsWith("/") && urlSuffix.startsWith("/") ? baseUrl + urlSuffix.substring(1, urlSuffix.length()) : baseUrl + "/" + urlSuffix))))
				.setLoginName(ciamId)
				.setFirstGenerationObdAdapterPattern("VAN-.*")
				.setSecondGenerationObdAdapterPattern("VAN-.*")
				.setServerTimeoutMillis(Long.valueOf(context.getString(R.string.envFrameworkServerTimeout)).longValue())
				.setTenantId(this.context.getString(R.string.envFrameworkTenantId))
				.setClientId(this.context.getString(R.string.envFrameworkTenantId))
				.build();
		return conf;
	}
	
	/**
	 * Creates the vehicle message configuration used to send vehicle messages to the backend server.
	 * 
	 * @return the message configuration
	 */
	private VehicleMessageConfiguration buildMessageSender() {
		
		// check whether we already have authenticated the user and have his ciamId or we have to use a technical id
		String ciamId = "unknown";
		// Same fallback as buildServerClient, so the message database name and the server login
		// name agree.
		if (this.userManager.isAuthenticated() && this.userManager.getUser() != null && !StringUtils2.isNullOrEmpty(this.userManager.getUser().ciamId)) {
			ciamId = this.userManager.getUser().ciamId;
		}
		
		final DefaultVehicleMessageConfigBuilder builder = new DefaultVehicleMessageConfigBuilder(this.buildServerClient(this.context.getString(R.string.envVanServiceUrl)));
		// The database password is derived from the context and the ciamId by SecurityUtils, so it
		// changes with the login name.
		final String buildDatabasePassword = SecurityUtils.deviceScopedId(this.context, ciamId);
		// The message database is named after the ciamId, or "unknown" without a user.
		final VehicleMessageConfiguration config = builder.setDatabaseName(ciamId)
				.setDatabasePassword(buildDatabasePassword.toCharArray())
				.useDefaultMaxMessagesPerDatabase()
				.useDefaultMaxMessagesPerRequest()
				.build();
		return config;
	}
	
	@Override
	public final String getUserId() {
		// The adapter's device name serves as the user id for the block check and for the adapter
		// comparison in isSupported.
		return this.getDataStore().getAdapter().getDeviceName();
	}

	public void sendAppData(final String vin) throws BackendCommException {
        // Deregisters the vehicle with the given VIN at the app service URL; a
        // BackendCommException propagates to the caller.
        this.getUserSession().deregisterVehicle(vin, this.buildServerClient(this.context.getString(R.string.envAppServiceUrl)));
    }

    @Override
	public final Observable<Void> uploadData(final String vin) {
		// Deferred: the backend call happens only on subscription, runs on the computation
		// scheduler, and emits a single null followed by completion, or onError, on the main
		// thread.
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(final Subscriber<? super Void> subscriber) {
				try {
                    DiagnosisManager.this.sendAppData(vin);
					subscriber.onNext(null);
					subscriber.onCompleted();
				} catch (final BackendCommException e) {
					// Only BackendCommException is routed to onError here.
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.ObdAdapterDataVO loadDiagnosis(final String identifier) throws BackendCommException {

		// Reads the adapter data for the identifier from the app service URL.
		final ObdAdapterData device = this.getUserSession().readObdAdapterData(this.buildServerClient(this.context.getString(R.string.envAppServiceUrl)), identifier);

		// map from framework class to app domain class if data is fetched from backend
		if (device != null) {
			// Copies the eight framework fields into the app's value object in constructor order.
			return new com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.ObdAdapterDataVO(
                    device.getObdAdapterId(), device.getObdAdapterState(), device.getActualVehicleVin(), device.getBatchId(),
                    device.getObdAdapterName(), device.getCommentAskeyId(), device.getCommentInternalUser(),
                    device.getLastVehicleChangeTimestamp());
		}
		else {
			return null;
		}
	}
	
	@Override
	public final boolean hasSelectedVehicle() {

		boolean result = false;

		// we expect an initiated report session here
		boolean ignition = false;

		// Ignition stays false when there is no report or no ignition entry.
		if (this.getObdConnection().getSession().getReport() != null) {
			final DiagnosisReport diagnosisReport = this.getObdConnection().getSession().getReport();
			final DiagnosisValue aux = diagnosisReport.findDiagnosis(DataId.IGNITION_STATE.value);
			if (aux != null) {
				final Boolean value = (Boolean) aux.getValue();
				final Date timestamp = aux.getTimestamp();
				// ignition is on and its value is recent
				ignition = (value != null && value) ? TimeUtils.isRecent(timestamp) : false;
			}
		}
		
		if (ignition) {
			result = true;
		}

		return result;
	}
	
	@Override
	public List<VehicleVO> loadVehicles(final UserVO user) throws BackendCommException {
		// A null user returns null without any backend call.
		if (user == null) {
			return null;
		}

		final List<VehicleVO> result;
        // Dashboard messages are read from the vehicle service URL.
        List<VehicleDashboardMessage> messages = Framework.getFacadeProvider().getVehicleMessage().readDashboardMessages(this.buildServerClient(this.context.getString(R.string.envVanServiceUrl)));
		// A null message list gives a null result, while an empty list gives an empty result.
		if (messages == null) {
			result = null;
		} else {

			// work through all fetched messages and build value object instances from them
			result = new ArrayList<>();

			for (final VehicleDashboardMessage message : messages) {

				// simple property mapping
				final VehicleVO vehicle = new VehicleVO(message.getVin());
				vehicle.plate = message.getLicencePlateNumber();
				vehicle.model = message.getModel();
				// Gearbox and fuel type are converted from the message strings by the enums'
				// fromString methods.
				vehicle.gearbox = VehicleVO.Gearbox.fromString(message.getGearbox());
				vehicle.constructionYear = message.getConstructionYear();
				vehicle.fuelType = VehicleVO.FuelType.fromString(message.getFuelType());

				// reference to user
				vehicle.user = user;

				// mapping of the last know position of the vehicle
				vehicle.location = this.loadLastKnownLocation(message);

				// mapping of the last known status of the vehicle
				vehicle.status = this.loadLastKnownVehicleStatus(message);
				

				// add finished value object to list
				result.add(vehicle);
			}
		}

		return result;
	}

	private LocationVO loadLastKnownLocation(final VehicleDashboardMessage dashboardMessage) {

		LocationVO result = null;

		// Without a last position the method returns null rather than an empty location.
		final VehicleMessage lastPosition = dashboardMessage.getLastPosition();
		if (lastPosition != null) {

			result = new LocationVO();

			// Values are looked up by name in a map built from the message's data values.
			final Map<String, DataValue> valueMap = DataValueMapper.toValueMap(lastPosition.getDataValues());
			
			result.timestamp = new Date(lastPosition.getTimestamp());

			// gathering address data
			DataValue dataValue = valueMap.get("street");
			if (DataValueMapper.hasValue(dataValue)) {
				final DataValue numberDataValue = valueMap.get("streetNumber");
				if (DataValueMapper.hasValue(numberDataValue)) {
					// Street and number are joined with a space, for example "Main" and "12" give
					// "Main 12"; without a number only the street is used.
					result.addressLine = String.valueOf(dataValue.getValue() + " " + numberDataValue.getValue());
				}
				else {
					result.addressLine = String.valueOf(dataValue.getValue());
				}
			}
			else {
				// Used only when there is no street value; the key is spelled exactly as the
				// backend sends it.
				dataValue = valueMap.get("adressLine");
				if(DataValueMapper.hasValue(dataValue)){
					result.addressLine = String.valueOf(dataValue.getValue());
				}
			}

			dataValue = valueMap.get("city");
			if (DataValueMapper.hasValue(dataValue)) {
				result.city = String.valueOf(dataValue.getValue());
			}

			dataValue = valueMap.get("zip");
			if (DataValueMapper.hasValue(dataValue)) {
				result.zip = String.valueOf(dataValue.getValue());
			}

			dataValue = valueMap.get("countryCode");
			if (DataValueMapper.hasValue(dataValue)) {
				result.countryCode = String.valueOf(dataValue.getValue());
			}

			// gathering latitude and longitude
			dataValue = valueMap.get("latitude");
			if (DataValueMapper.hasValue(dataValue)) {
				// Float values are widened, Double values are used as they are, and any other type
				// becomes 0.0.
				result.latitude = (dataValue.getValue() instanceof Float ? ((Float) dataValue.getValue()).doubleValue() :
						   ((dataValue.getValue() instanceof Double ? (Double) dataValue.getValue() : 0.0)));
			}

			dataValue = valueMap.get("longitude");
			if (DataValueMapper.hasValue(dataValue)) {
				result.longitude = (dataValue.getValue() instanceof Float ? ((Float) dataValue.getValue()).doubleValue() :
						   ((dataValue.getValue() instanceof Double ? (Double) dataValue.getValue() : 0.0)));
			}
		}

		return result;
	}

	private VehicleStatusVO loadLastKnownVehicleStatus(final VehicleDashboardMessage dashboardMessage) {

		VehicleStatusVO result = null;

		// Without last values the method returns null rather than an empty status.
		final VehicleMessage lastValues = dashboardMessage.getLastValues();
		if (lastValues != null) {

			result = new VehicleStatusVO();
			
			final Map<String, DataValue> valueMap = DataValueMapper.toValueMap(lastValues.getDataValues());
			
			result.timestamp = new Date(lastValues.getTimestamp());
			
			result.obdAdapterId = lastValues.getObdAdapterId();
			
			// Timestamp, adapter id and reason are copied from the message itself, not from its
			// data values.
			result.reason = lastValues.getReason();

			// gathering mileage, divided by 1000
			DataValue dataValue = valueMap.get(DataId.MILEAGE.value);
			if (DataValueMapper.hasValue(dataValue)) {
				// Only Double values are used; any other type counts as 0.0.
				final double mileage = (dataValue.getValue() instanceof Double ? (Double) dataValue.getValue() : 0.0);
				// Divides the raw mileage by 1000, so 123456.0 becomes 123.456.
				result.mileage = (double) mileage / 1000;
			}

			// gathering last fuel level
			dataValue = valueMap.get(DataId.FUEL_VOLUME.value);
			if (DataValueMapper.hasValue(dataValue)) {
				result.fuelLevel = (dataValue.getValue() instanceof Double ? (Double) dataValue.getValue() : 0.0);
			}
			
			// use remaining distance in service interval (in kilometers)
			dataValue = valueMap.get(DataId.MAINTENANCE_REMAINING_DISTANCE.value);
			if (DataValueMapper.hasValue(dataValue)) {
				// Integer division, so 15500 becomes 15 and 999 becomes 0; non-Integer values give
				// 0.
				result.serviceIntervalKm = (dataValue.getValue() instanceof Integer ? (Integer) dataValue.getValue() : 0) / 1000;
			}
			
			// use remaining time in service interval (in days)
			dataValue = valueMap.get(DataId.MAINTENANCE_REMAINING_TIME.value);
			if (DataValueMapper.hasValue(dataValue)) {
				// Divides seconds by 86400 with integer division, so 259200 gives 3 days and
				// 100000 gives 1.
				result.serviceIntervalDays = (dataValue.getValue() instanceof Integer ? (Integer) dataValue.getValue() : 0) / (60 * 60 * 24);
			}
		}

		return result;
	}

	@Override
	public final void reset() {

		// The notification is shown only when this flag is set in the settings; otherwise the
		// method does nothing.
		if (PermissionUtils.isFlagSet(this.settingsManager)) {

			// show a notification that opens the adapter setup screen on tap
			final AndroidNotification notification = new AndroidNotification(this.context);
			notification.icon = R.drawable.icon_van_76_adapter_default;
			notification.title = this.context.getString(R.string.appName);
			notification.setColor(ColorUtils.getColor(this.context, R.color.color1_aqua));
			// With generateId set, repeated calls show separate notifications rather than
			// replacing one.
			notification.generateId = true;
			notification.text = this.context.getString(R.string.setupRequiredNotificationText);
			notification.setTargetActivity(SetupActivity.class);
			// Tapping the notification opens SetupActivity with the bundle that leads back to the
			// main screen.
			notification.extras = IntentUtils.createBackToMainBundle();
			notification.show();
		}
	}

	@Override
	public final boolean storeVehicles(final List<VehicleVO> vehicles) {
		// Returns true at the first vehicle that matches the connected one while the connection is
		// clean and the ignition is recently on; an empty list gives false, and nothing is stored.
		for (int idx = 0; idx < vehicles.size(); idx++) {
			// The connection and ignition checks are re-evaluated for each vehicle, because
			// isSupported is checked first.
			if (this.isSupported(vehicles.get(idx)) && this.isObdConnected() && this.hasSelectedVehicle()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void startDiscovery() {
		// Starts the upload of the queued vehicle messages with a newly built sender
		// configuration.
		Framework.getFacadeProvider().getVehicleMessage().uploadMessages(this.buildMessageSender());
	}

	@Override
	public final void shutdown() {
		// Stops the workflow that ran for the outgoing user; a stopped workflow is left as it is.
		final DiagnosisContext context = this.getObdConnection();
		// Each link is null-checked, so a missing diagnosis context or workflow is skipped without
		// error.
		if (context != null && context.getWorkflow() != null && context.getWorkflow().isRunning()) {
			context.getWorkflow().reset();
		}
	}

	@Override
	public final void stopDiscovery() {
		// Clears the queued vehicle messages of the current login name's database, so messages not
		// yet uploaded are dropped.
		Framework.getFacadeProvider().getVehicleMessage().clearQueue(this.buildMessageSender());
	}
}
