/*
 * Implements the adapter configuration component as a two-stage flow on top of the component
 * lifecycle: downloadConfiguration asks the ACS backend for a newer configuration and stores its
 * bytes in a temporary file, and configureNewConfiguration later pushes that stored file to the
 * vehicle interface. The two stages do not hand data to each other directly; they communicate only
 * through tracking events, where DOWNLOAD_FINISHED carries the version, external ID and file path
 * that installation reads back, and INSTALL_SUCCESSFUL records what is installed. handleStart must
 * run before either stage because it creates the connector and starts the event service.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal;

import android.content.Context;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentBase;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cam.app_component_management.InitialisationException;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationComponent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BackendException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BlacklistException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BrokenConnectionException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationAlreadyDownloadedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationAlreadyInstalledException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationFileNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConsistencyCheckException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.DownloadProcessAlreadyStarted;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.NoConfigurationDownloadedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.NoNetworkException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.RequestRejectedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ServerBusyException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.TimeoutException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.UnknownCodeException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ValidationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.VehicleInterfaceException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector.ACSConnector;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector.ACSConnectorFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.EventType;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEvent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEventFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events.TrackingEventService;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ComponentConfiguration;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationResponse;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ObjectBuilder;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.StatusCode;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.IOUtils;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.NetworkUtils;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi.VehicleInterfaceFacadeFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi.VehicleInterfaceResponse;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public final class AdapterConfigurationComponentImpl
        extends AppComponentBase<ComponentConfiguration>
        implements AdapterConfigurationComponent {


    /**
     * Error code placed in the report sent to ACS when the configuration file itself cannot be
     * downloaded.
     */
    private static final int DOWNLOAD_ERROR_CODE = 201;

    private final Context context;
    /**
     * Assigned in handleStart, so it is null until the component has been started.
     */
    private ACSConnector connector;
    /**
     * Assigned and started in handleStart and stopped in handleStop; both stages read and write
     * their tracking events through it.
     */
    private TrackingEventService eventService;

    /**
     * Keeps the Android context for the network check, temporary file writes, the default
     * configuration factory and creating the event service.
     */
    public AdapterConfigurationComponentImpl(Context context) {
        this.context = context;
        Assert.assertNotEmpty(context, "context");

    }

    /**
     * Non-forced download, so the interval and running-download checks in validateDownloadProcess
     * apply.
     */
    @Override
    public final void downloadConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, AdapterConfigurationProgressMonitor accProgressMonitor) throws AdapterNotFoundException, ConfigurationNotFoundException, RequestRejectedException, ValidationException, InvalidThingIdException, AdapterConfigurationException, UnknownCodeException, ConfigurationFileNotFoundException, BackendException, TimeoutException, BrokenConnectionException, AccessException, NoNetworkException, ConsistencyCheckException, BlacklistException, ServerBusyException, AuthTokenException, DownloadProcessAlreadyStarted, ConfigurationAlreadyDownloadedException {
        downloadConfiguration(deviceDescriptor, false, accProgressMonitor);
    }

    /**
     * Non-forced install, so installing the same version and external ID that is already installed
     * is rejected.
     */
    @Override
    public final void configureNewConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, AdapterConfigurationProgressMonitor progressMonitor) throws BrokenConnectionException, InvalidThingIdException, ServerBusyException, AccessException, TimeoutException, ConfigurationNotFoundException, AuthTokenException, AdapterNotFoundException, ValidationException, VehicleInterfaceException, UnknownCodeException, RequestRejectedException, BackendException, AdapterConfigurationException {
        configureNewConfiguration(deviceDescriptor, false, progressMonitor);
    }

    @Override
    public final void downloadConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, boolean force, AdapterConfigurationProgressMonitor accProgressMonitor) throws AdapterNotFoundException, ConfigurationNotFoundException, RequestRejectedException, ValidationException, InvalidThingIdException, AdapterConfigurationException, UnknownCodeException, ConfigurationFileNotFoundException, BackendException, TimeoutException, BrokenConnectionException, AccessException, NoNetworkException, ConsistencyCheckException, BlacklistException, ServerBusyException, AuthTokenException {

        // Requires the STARTED state and a non-empty descriptor with all four IDs; connectivity is
        // checked before any event is tracked, so an offline call leaves no trace in the event
        // store.
        assertState(AppComponent.AppComponentState.STARTED);
        Assert.assertNotEmpty(deviceDescriptor, "deviceDescriptor");
        Assert.assertNotEmpty(accProgressMonitor, "accProgressMonitor");
        Assert.assertNotEmpty(deviceDescriptor.getProductID(), "productId");
        Assert.assertNotEmpty(deviceDescriptor.getDeviceID(), "deviceID");
        Assert.assertNotEmpty(deviceDescriptor.getThingID(), "thingID");
        Assert.assertNotEmpty(deviceDescriptor.getGroupID(), "groupID");
        Assert.assertNotEmpty(context, "context");

        if (!NetworkUtils.isOnline(context)) {
            LogUtils.error("Network is unavailable. Adapter will not be configured.");
            throw new NoNetworkException();
        }

        LogUtils.info("Got adapter configuration request for device descriptor:  %s", deviceDescriptor);

        // Unless forced, throttles downloads: this may throw
        // ConfigurationAlreadyDownloadedException or DownloadProcessAlreadyStarted, and when it
        // passes it records a DOWNLOAD_STARTED event.
        if (!force) {
            validateDownloadProcess(deviceDescriptor);
        }

        ProgressMonitorGuard progressMonitor = toProgressMonitor(accProgressMonitor);
        TrackingEvent lastInstalledEvent = eventService.getLastTrackingEventBy(EventType.INSTALL_SUCCESSFUL, deviceDescriptor);

        GetConfigurationRequest request = ObjectBuilder.build(GetConfigurationRequest.class, deviceDescriptor);

        // An empty version and external ID are sent both when forced and when nothing has been
        // installed yet, so a forced request ignores the installed configuration; otherwise the
        // last installed pair is sent to describe what the device already has.
        if (force) {
            LogUtils.info("Force download has been activated for device descriptor: %s.", deviceDescriptor);
            request.setVersion(StringUtils.EMPTY);
            request.setExternalID(StringUtils.EMPTY);
        } else if (lastInstalledEvent == null) {
            LogUtils.info("Device has no configuration installed for descriptor: %s.", deviceDescriptor);
            request.setVersion(StringUtils.EMPTY);
            request.setExternalID(StringUtils.EMPTY);
        } else {
            LogUtils.info("Device has configuration installed. Version is: %s, externalId is: %s. Version and externalID will be passed in configuration request",
                    lastInstalledEvent.getVersion(), lastInstalledEvent.getExternalID());
            request.setVersion(lastInstalledEvent.getVersion());
            request.setExternalID(lastInstalledEvent.getExternalID());
        }

        // Progress goes 10, 20, 60 and 100 on a full download, or 10, 20 and 100 when ACS reports
        // no update.
        progressMonitor.reportPercentage(10);

        LogUtils.info("Sending request to ACS for getting new configuration for device descriptor: %s.", deviceDescriptor);

        GetConfigurationResponse getConfigurationResponse;
        // Four backend failures are tracked as events and rethrown unchanged; any other exception
        // from getConfiguration propagates without an event.
        try {
            getConfigurationResponse = connector.getConfiguration(request);
        } catch (BlacklistException e) {
            eventService.trackEvent(EventType.BLACKLIST, deviceDescriptor);
            throw e;
        } catch (ConfigurationNotFoundException e) {
            eventService.trackEvent(EventType.NO_MAPPING, deviceDescriptor);
            throw e;
        } catch (TimeoutException e) {
            eventService.trackEvent(EventType.URL_TIMEOUT, deviceDescriptor);
            throw e;
        } catch (ServerBusyException e) {
            eventService.trackEvent(EventType.SERVER_BUSY, deviceDescriptor);
            throw e;
        }

        LogUtils.info("Got response from ACS from getting new configuration: %s for device descriptor: %s", getConfigurationResponse, deviceDescriptor);
        progressMonitor.reportPercentage(20);

        // A null or empty URI means there is nothing newer; this is recorded as NO_UPDATE and the
        // call ends at 100 percent without writing a file.
        if (StringUtils.isEmpty(getConfigurationResponse.getUri())) {
            eventService.trackEvent(EventType.NO_UPDATE, deviceDescriptor);
            LogUtils.info("No new configuration available for device descriptor %s", deviceDescriptor);
            progressMonitor.reportPercentage(100);
            return;
        }

        LogUtils.info("Downloading content from GET_CONFIG_URI: %s for device descriptor: %s", getConfigurationResponse.getUri(), deviceDescriptor);
        byte[] conf;
        try {
            conf = connector.downloadConfigurationFile(getConfigurationResponse.getUri());
            LogUtils.info("Content has been downloaded from GET_CONFIG_URI: %s for device descriptor: %s", getConfigurationResponse.getUri(), deviceDescriptor);
            progressMonitor.reportPercentage(60);
        } catch (ConfigurationFileNotFoundException | AdapterConfigurationException e) {
            String errorMessage = "Error occurred while downloading from DM repository: " + e.getMessage();
            LogUtils.error(errorMessage, e);
            // Status details stay null here; the error message travels in the report's log field.
            ReportRequest report = buildReportRequest(deviceDescriptor, DOWNLOAD_ERROR_CODE, null, errorMessage, StatusCode.err);
            LogUtils.debug("Sending report to ACS with the data: %s for device descriptor: %s", report.toString(), deviceDescriptor);
            eventService.trackEvent(EventType.DOWNLOAD_FAILED, deviceDescriptor);
            connector.postReport(report);
            throw e;
        }

        try {
            // The DOWNLOAD_FINISHED event stores the new version, external ID and the temporary
            // file's absolute path; configureNewConfiguration finds the file only through this
            // event.
            File file = IOUtils.writeTmpFile(context, conf);
            eventService.trackEvent(EventType.DOWNLOAD_FINISHED, getConfigurationResponse.getVersion(),
                    getConfigurationResponse.getExternalID(), deviceDescriptor, file.getAbsolutePath());
            progressMonitor.reportPercentage(100);
            LogUtils.info("Process of download new configuration for given device descriptor: %s finished successfully", deviceDescriptor);
        } catch (IOException e) {
            LogUtils.info("Error occurred when witting Adapter Configuration to tmp file for given device descriptor: %s", deviceDescriptor);
            throw new AdapterConfigurationException("Error occurred when witting Adapter Configuration to tmp file for given device descriptor: %s", e);
        }
    }

    @Override
    public final void configureNewConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, boolean force, AdapterConfigurationProgressMonitor progressMonitor) throws AdapterConfigurationException, AdapterNotFoundException, AuthTokenException, ValidationException, BackendException, RequestRejectedException, ConfigurationNotFoundException, BrokenConnectionException, InvalidThingIdException, AccessException, TimeoutException, ServerBusyException, UnknownCodeException, VehicleInterfaceException {

        // Installs the latest download: reads the file path recorded by DOWNLOAD_FINISHED, sends
        // the bytes to the vehicle interface, reports the result to ACS and, on success, records
        // INSTALL_SUCCESSFUL and deletes the file.
        ProgressMonitorGuard monitorGuard = toProgressMonitor(progressMonitor);

        monitorGuard.reportPercentage(10);

        // Only the latest DOWNLOAD_FINISHED event counts, so a newer download replaces an older
        // one that was never installed.
        TrackingEvent lastDownloadedConf = eventService.getLastTrackingEventBy(EventType.DOWNLOAD_FINISHED, deviceDescriptor);

        if (lastDownloadedConf == null) {
            LogUtils.error("There id no downloaded Vehicle Interface configuration for given device descriptor: %s", deviceDescriptor);
            throw new NoConfigurationDownloadedException();
        }


        // Without force, installing is refused when the last install has the same version and
        // external ID as the last download; ObjectUtils.equals treats two nulls as equal, so two
        // events that both lack an external ID but share a version still match.
        if (!force) {
            TrackingEvent lastInstalledConf = eventService.getLastTrackingEventBy(EventType.INSTALL_SUCCESSFUL, deviceDescriptor);
            if (lastInstalledConf != null &&
                    ObjectUtils.equals(lastInstalledConf.getVersion(), lastDownloadedConf.getVersion()) &&
                    ObjectUtils.equals(lastInstalledConf.getExternalID(), lastDownloadedConf.getExternalID())) {


                LogUtils.error("Vehicle Interface configuration for the given device descriptor: %s is already installed", deviceDescriptor);
                throw new ConfigurationAlreadyInstalledException();
            }
        }

        byte[] content;
        try {
            LogUtils.info("Reading file content for given path: %s for given device descriptor: %s", lastDownloadedConf.getUrl(), deviceDescriptor);

            // The path was written by downloadConfiguration; a null result throws
            // NoConfigurationDownloadedException, while an IOException is wrapped in
            // AdapterConfigurationException below.
            content = IOUtils.readFile(lastDownloadedConf.getUrl());

            if (content == null) {
                LogUtils.error("There id no downloaded Vehicle Interface configuration file for given device descriptor: %s inside tmp", deviceDescriptor);
                throw new NoConfigurationDownloadedException();
            }

            LogUtils.info("Content for given file: %s has been read for given device descriptor: %s", lastDownloadedConf.getUrl(), deviceDescriptor);

            // The caller's own monitor, not the guard, is handed to the vehicle interface call;
            // the guard resumes with 80 afterwards.
            VehicleInterfaceResponse response = VehicleInterfaceFacadeFactory.SINGLETON.getVehicleInterface()
                    .configureVehicleInterface(content, progressMonitor);
            monitorGuard.reportPercentage(80);
            // The report is posted before the result is checked, so ACS hears about failed
            // installs as well as successful ones.
            ReportRequest report = response.toReportRequest(deviceDescriptor);
            LogUtils.debug("Sending report to ACS with the data: %s for given device descriptor: %s", report.toString(), deviceDescriptor);
            connector.postReport(report);
            LogUtils.debug("Report to ACS has been sent for device descriptor: %s.", deviceDescriptor);

            // On failure the downloaded file is kept and no INSTALL_SUCCESSFUL is recorded, so a
            // retry can install the same download again.
            if (response.isErrorResponse()) {
                eventService.trackEvent(EventType.INSTALL_NOT_SUCCESSFUL, deviceDescriptor);
                LogUtils.error("Error occurred while configuring adapter for device descriptor: %s", deviceDescriptor);
                throw new VehicleInterfaceException(response.getErrorCode());
            }
            // Copies version and external ID from the download event, so the duplicate check above
            // and the next download request both see this configuration as installed; the file is
            // deleted only after the event is stored.
            eventService.trackEvent(EventType.INSTALL_SUCCESSFUL, lastDownloadedConf.getVersion(),
                    lastDownloadedConf.getExternalID(), deviceDescriptor, lastDownloadedConf.getUrl());
            monitorGuard.reportPercentage(100);
            IOUtils.deleteFile(lastDownloadedConf.getUrl());

            LogUtils.info("Finished configuration of adapter with success for given device descriptor: %s.", deviceDescriptor);

        } catch (IOException e) {
            LogUtils.info("Error occurred when reading Adapter Configuration from the tmp file for given device descriptor: %s", deviceDescriptor);
            throw new AdapterConfigurationException("Error occurred when reading Adapter Configuration from the tmp file for given device descriptor: %s", e);
        }

    }

    @Override
    protected final void validateConfiguration(ComponentConfiguration componentConfiguration) throws ConfigurationException {
        LogUtils.debug("Component read configuration: %s", componentConfiguration);
        assertNotNull(componentConfiguration, "Configuration must be set");
        assertNotNull(componentConfiguration.getUrl(), "Endpoint Url must be set");
        assertNotNull(componentConfiguration.getMaxRetry(), "Max retry must be set");
        assertNotNull(componentConfiguration.getConnectionTimeout(), "Connection timeout must be set");
        assertNotNull(componentConfiguration.getReadTimeout(), "Read timeout retry must be set");
        assertNotNull(componentConfiguration.getDownloadInterval(), "Download interval must be set");
        assertNotNull(componentConfiguration.getDatabasePassword(), "Database password must be set");
    }

    @Override
    protected final void handleInit(ComponentConfiguration configuration) throws InitialisationException {

    }

    @Override
    protected final void handleStart() throws AppToolkitException {
        connector = ACSConnectorFactory.SINGLETON.getConnector(configuration);
        eventService = TrackingEventFactory.SINGLETON.getInstance(context);
        eventService.startService(configuration.getDatabasePassword());
    }

    @Override
    protected final void handleStop() throws AppToolkitException {
        eventService.stopService();
    }

    @Override
    protected final ComponentConfigurationFactory getDefaultConfigurationFactory() {
        return new ConfigurationProvider(context);
    }

    /**
     * Starts from a report pre-filled from the descriptor by ObjectBuilder and stores the single
     * error code as a one-element array.
     */
    private ReportRequest buildReportRequest(AdapterConfigurationDeviceDescriptor deviceDescriptor, int errorCode,
                                             String statusDetails, String accLog, StatusCode statusCode) {
        ReportRequest report = ObjectBuilder.build(ReportRequest.class, deviceDescriptor);
        report.setErrorCode(new int[]{errorCode});
        report.setStatusDetails(statusDetails);
        report.setStatus(statusCode);
        report.setAccLog(accLog);
        return report;
    }

    /**
     * Runs two checks in order: a finished download younger than the interval blocks a new one,
     * then a started download younger than the interval blocks another start; passing both records
     * a fresh DOWNLOAD_STARTED, which throttles the next call.
     */
    private void validateDownloadProcess(AdapterConfigurationDeviceDescriptor deviceDescriptor)
            throws AdapterConfigurationException {

        // The interval is in milliseconds; with 60000, a download finished 30 seconds ago throws
        // ConfigurationAlreadyDownloadedException, while one finished 61 seconds ago lets the
        // process continue.
        long downloadIntervalInMs = getConfiguration().getDownloadInterval().intValue();

        TrackingEvent downloadFinishedEvent = eventService.getLastTrackingEventBy(EventType.DOWNLOAD_FINISHED, deviceDescriptor);
        if (downloadFinishedEvent == null) {
            LogUtils.info("There is no downloaded Vehicle Interface Configuration for given device descriptor: %s. Continue download process.", deviceDescriptor);
        } else if (isOlderThan(downloadFinishedEvent, downloadIntervalInMs)) {
            LogUtils.info("There is already downloaded Vehicle Interface for given device descriptor: %s, and it is older than %d minutes. Continue download process.", deviceDescriptor, downloadIntervalInMs);
        } else {
            throw new ConfigurationAlreadyDownloadedException();
        }

        // This class never records the end of a started process, so after a failed download a
        // non-forced retry is blocked until the interval has passed.
        TrackingEvent downloadStartedEvent = eventService.getLastTrackingEventBy(EventType.DOWNLOAD_STARTED, deviceDescriptor);
        if (downloadStartedEvent == null) {
            LogUtils.error("There is not download process running. for given device descriptor: %s", deviceDescriptor);
            eventService.trackEvent(EventType.DOWNLOAD_STARTED, deviceDescriptor);
        } else if (isOlderThan(downloadStartedEvent, downloadIntervalInMs)) {
            LogUtils.info("Download process is older than interval %d for given device descriptor: %s. Initiate new process. ", downloadIntervalInMs, deviceDescriptor);
            eventService.trackEvent(EventType.DOWNLOAD_STARTED, deviceDescriptor);

        } else {
            LogUtils.error("Download process is already running and it is younger than the interval %d. " +
                    "for the given device descriptor: %s. Stopping the download process.", downloadIntervalInMs, deviceDescriptor);
            throw new DownloadProcessAlreadyStarted();

        }
    }

    /**
     * Each call creates a fresh guard around the caller's monitor.
     */
    final ProgressMonitorGuard toProgressMonitor(AdapterConfigurationProgressMonitor accProgressMonitor) {
        return new ProgressMonitorGuard(accProgressMonitor);
    }

    /**
     * True only when strictly more than interval milliseconds have passed since the event's
     * timestamp: an event at 1000 ms with interval 500 counts as older from 1501 ms on, and a
     * timestamp ahead of the current clock never does.
     */
    final boolean isOlderThan(TrackingEvent trackingEvent, long interval) {
        long downloadTimestamp = trackingEvent.getTimestamp().getTime();
        Date now = new Date();
        return now.getTime() > (downloadTimestamp + interval);
    }
}
