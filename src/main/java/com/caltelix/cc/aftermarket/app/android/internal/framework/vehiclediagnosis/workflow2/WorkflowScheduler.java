/*
 * Decides when to start the background DiagnosisService. A Bluetooth observer registered in the
 * constructor reacts to each event only while the state controller reports a scheduled workflow.
 * It recomputes from the current configuration whether the diagnosis waits for a reachable OBD
 * adapter, then tries to start the service. Starting requires Bluetooth to be enabled with the OBD
 * adapter paired, checked with authorization headers built from the configuration, and a
 * configuration to be present.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisService;
import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.AuthHeaders;
import com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth.ObdBluetoothModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.DiagnosisWakeUpTrigger;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceConfigurationHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.WakeUpTriggerDeterminer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WorkflowScheduler {

  static final Logger logger = LoggerFactory.getLogger("carla-fw-workflow---");
  final ServiceConfigurationHolder configurationHolder;
  final NotificationModel serviceState;
  final Context context;
  final WorkflowStateController stateController;
  final WorkflowCallbackController callbackController;
  private final ObdBluetoothModel bluetoothChecker;
  private final ObdConnectionModel diagnosisSettings;
  private final WakeUpTriggerDeterminer wakeUpTriggerResolver;

  public WorkflowScheduler(
      Context context,
      ServiceConfigurationHolder configurationHolder,
      ObdBluetoothModel bluetoothChecker,
      WorkflowStateController stateController,
      WorkflowCallbackController callbackController,
      NotificationModel serviceState,
      ObdConnectionModel diagnosisSettings,
      WakeUpTriggerDeterminer wakeUpTriggerResolver
  ) {
    this.context = Validate.notNull(context);
    this.configurationHolder = Validate.notNull(configurationHolder);
    this.bluetoothChecker = Validate.notNull(bluetoothChecker);
    this.stateController = Validate.notNull(stateController);
    this.callbackController = Validate.notNull(callbackController);
    this.serviceState = Validate.notNull(serviceState);
    this.diagnosisSettings = Validate.notNull(diagnosisSettings);
    this.wakeUpTriggerResolver = Validate.notNull(wakeUpTriggerResolver);
    bluetoothChecker.registerObserver(new EventListener() {
      @Override
      public void onEvent(BluetoothEvent event) {
        if (stateController.isBusy()) {
          // The configuration is read from the shared holder on every event, so changes made after
          // construction are picked up.
          Optional configuration = Optional.fromNullable(configurationHolder.configuration);
          if (configuration.isPresent()) {
            DiagnosisWakeUpTrigger wakeUpTrigger = wakeUpTriggerResolver.determine((ConfigSource) configuration.get());
            // The flag is true only when the resolved wake-up trigger is OBD_ADAPTER_TRIGGER. With
            // no configuration it is left as it was, but a start is still attempted.
            diagnosisSettings.setWaitingForReachableObdAdapter((wakeUpTrigger == DiagnosisWakeUpTrigger.OBD_ADAPTER_TRIGGER));
          }
          startDiagnosisServiceIfReady();
        }
      }
    });
  }

  /**
   * Builds an adapter configuration from the source and returns its string form.
   */
  static String toJson(ConfigSource configSource) {
    return new AdapterConfigBuilder(configSource)
        .build().toString();
  }

  final void startDiagnosisServiceIfReady() {
    Optional configuration = Optional.fromNullable(configurationHolder.configuration);
    List authHeaders;
    // Without a configuration the pairing check still runs, with an empty header list.
    if (configuration != null && configuration.isPresent()) {
      authHeaders = AuthHeaders.buildHeaders((ConfigSource) configuration.get());
    } else {
      authHeaders = new ArrayList<>();
    }
    boolean bluetoothEnabledAndObdAdapterPaired =
        bluetoothChecker.isBluetoothEnabledAndObdAdapterPaired(authHeaders);
    logger.info("ENTER " + "WorkflowScheduler#startDiagnosisServiceIfBluetoothEnabledAndObdAdapterPaired: "
        + " bluetoothEnabledAndObdAdapterPaired=" + bluetoothEnabledAndObdAdapterPaired);
    if (bluetoothEnabledAndObdAdapterPaired) {
      // The holder is read a second time here, so a configuration removed between the two reads
      // stops the start with a warning.
      if (Optional.fromNullable(configurationHolder.configuration).isPresent()) {
        // Example: Bluetooth enabled and paired with a configuration present starts the service.
        // Paired with no configuration only logs a warning, and not paired does nothing beyond
        // logging.
        DiagnosisService.start(context);
      } else {
        logger.warn("WorkflowScheduler#startDiagnosisServiceIfBluetoothEnabledAndObdAdapterPaired: scheduled configuration is null.");
      }
    }
    logger.info("LEAVE " + "WorkflowScheduler#startDiagnosisServiceIfBluetoothEnabledAndObdAdapterPaired: ");
  }
}
