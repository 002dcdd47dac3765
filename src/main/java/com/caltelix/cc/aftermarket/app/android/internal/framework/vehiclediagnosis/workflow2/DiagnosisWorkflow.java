/*
 * Drives a vehicle diagnosis workflow in two ways. start runs one diagnosis read through the
 * WorkflowController, and resume hands a configuration to the WorkflowScheduler to run in
 * services. Both first stamp the workflow id into the configuration, and both work directly on the
 * collaborators' fields: the state controllers, the runner's pending counter and the data-source
 * callback whose delegate receives errors. When setState during resume reports RUN, the diagnosis
 * service start is left to the closing block of start. That block calls
 * startDiagnosisServiceIfReady while its state controller is busy. reset notifies the protocol
 * channel and clears the data source, while isRunning and isFinished read the runner and scheduler
 * state.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.workflow.WorkflowConfigurationProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageDispatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DiagnosisWorkflow implements Workflow {

  private final WorkflowResetter dataSource;
  private final WorkflowScheduler scheduler;
  private final WorkflowController runner;
  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-workflow---");
  /**
   * Starts capturing logcat once resume sees logcat=true in its configuration.
   */
  private final LogCatRecorder logcatHandler = new LogCatRecorder();
  private final BatteryHistorianModePatcher batteryHistorianPatcher;
  private final Context context;

  public DiagnosisWorkflow(Context context, WorkflowResetter dataSource, WorkflowScheduler scheduler, WorkflowController runner, BatteryHistorianModePatcher patcher) {
    this.dataSource = Validate.notNull(dataSource);
    this.scheduler = Validate.notNull(scheduler);
    this.runner = Validate.notNull(runner);
    this.batteryHistorianPatcher = Validate.notNull(patcher);
    // context is not null-checked; this class uses it only to send protocol messages.
    this.context = context;
  }

  @Override
  public final void start(String workflowId, ConfigSource configuration,
                          WorkflowErrorHandler errorCallback) throws WorkflowException {
    final String trace = new StringBuilder("DiagnosisWorkflow#run ").append(workflowId).toString();
    LOG.info("ENTER " + trace);
    try {
      // Clearing the data source first keeps leftovers of an earlier run out of this one; the tag
      // resetForRun differs from the reset tag used by reset().
      dataSource.reset("resetForRun");
      ConfigSource runConfiguration = buildConfiguration(workflowId, configuration);
      WorkflowController workflowRunner = runner;
      WorkflowController.logger.info("ENTER WorkflowRunner#run ");
      WorkflowController.logger.debug("WorkflowRunner#run configuration=" + WorkflowController.toDebugString(runConfiguration));
      workflowRunner.stateController.setState(WorkflowState.RUN);
      // pendingCount counts runs that have entered and not yet left; with two overlapping runs it
      // goes 1, 2, then 1 and 0, and only the last one sets IDLE.
      workflowRunner.pendingCount++;
      try {
        WorkflowController.logger.info("ENTER WorkflowRunner#runWorkflow");
        WorkflowCallbackController callbackController = workflowRunner.callbackController;
        WorkflowCallbackController.logger.debug("WorkflowCallbackController#setWorkflowCallback");
        // A null errorCallback makes Validate.notNull throw NullPointerException here; the outer
        // closing block below still runs and adjusts state and the counter.
        callbackController.dataSourceCallback.delegate = Validate.notNull(errorCallback);
        try {
          WorkflowController.logger.info("ENTER WorkflowRunner#readDiagnosisData");
          try {
            workflowRunner.diagnoseExecutor.execute(Optional.ofNullable(runConfiguration));
            WorkflowController.logger.info("LEAVE WorkflowRunner#readDiagnosisData");
          } catch (DiagnosisException e) {
            WorkflowController.logger.info("LEAVE WorkflowRunner#readDiagnosisData with error");
            // The DiagnosisException is rewrapped so callers only see the WorkflowException the
            // interface declares.
            throw new WorkflowException("Error WorkflowRunner#readDiagnosisData", e);
          }
        } finally {
          // Restoring DEFAULT keeps errors from later read cycles away from this caller's handler
          // once start returns.
          workflowRunner.callbackController.dataSourceCallback.delegate = WorkflowErrorHandler.DEFAULT;
          WorkflowController.logger.info("LEAVE WorkflowRunner#runWorkflow");
        }
      } finally {
        // While the state controller reports busy, the counter is left unchanged and the scheduler
        // is asked to start the diagnosis service; this is where a schedule requested during the
        // run takes effect.
        if (workflowRunner.stateController.isBusy()) {
          workflowRunner.scheduler.startDiagnosisServiceIfReady();
        } else {
          workflowRunner.pendingCount--;
          if (workflowRunner.pendingCount == 0) {
            workflowRunner.stateController.setState(WorkflowState.IDLE);
          } else {
            WorkflowController.logger.info("WorkflowRunner#run Keep workflow state.");
          }
          WorkflowController.logger.info("WorkflowRunner#run No pending start of diagnosis service.");
        }
        WorkflowController.logger.info("LEAVE WorkflowRunner#run ");
      }
    } finally {
      LOG.info("LEAVE " + trace);
    }
  }

  @Override
  public final void resume(String workflowId, ConfigSource configuration,
                           WorkflowErrorHandler errorCallback) throws WorkflowException {
    Object logcat = configuration.getValue("logcat");
    LOG.info("DiagnosisWorkflow#schedule (LogCatHandler): logcat=" + logcat);
    // Only text equal to true ignoring case, such as TRUE, starts capture; null or any other text
    // leaves it off.
    if (logcat != null && "true".equalsIgnoreCase(logcat.toString())) {
      logcatHandler.startLogCatCapture();
    }

    ConfigSource scheduleConfiguration = buildConfiguration(workflowId, configuration);
    String patchMode = batteryHistorianPatcher.preferences.getString("battery_historian_patch_mode", "");
    BatteryHistorianModePatcher.logger.info("BatteryHistorianModePatcher#patch: batteryHistorianPatchMode=" + patchMode);
    // An empty string, the default for a missing key, means no patching; any non-empty value
    // forces alarmMethod postDelayed, even one that matches none of the named modes.
    if (!"".equals(patchMode)) {
      AdapterConfigBuilder patchBuilder = new AdapterConfigBuilder(scheduleConfiguration);
      patchBuilder.setString("alarmMethod", "postDelayed");
      // The mode checks are separate ifs on distinct strings, so at most one mode block runs.
      if ("Diagnosing".equals(patchMode)) {
        patchBuilder.setDiagnosisUpdateDelayMillis(0L);
      }
      if ("Pausing".equals(patchMode)) {
        // 2147483647 is the largest int value, used here as the delay in milliseconds.
        patchBuilder.setDiagnosisUpdateDelayMillis(2147483647L);
      }
      if ("Listening".equals(patchMode)) {
        patchBuilder.setConnected(true);
        patchBuilder.setListenDelayMillis(0L);
        patchBuilder.applyListeningMode();
      }
      if ("Connecting".equals(patchMode)) {
        patchBuilder.setConnected(false);
        patchBuilder.setDiagnosisUpdateDelayMillis(0L);
      }
      if ("NotConnected".equals(patchMode)) {
        patchBuilder.setConnected(false);
        patchBuilder.setDiagnosisUpdateDelayMillis(10000L);
      }
      scheduleConfiguration = patchBuilder.build();
    }
    // The schedule message is sent before the scheduler state is checked, so it goes out even when
    // a schedule is already active.
    sendScheduleMessage(scheduleConfiguration);

    WorkflowScheduler workflowScheduler = scheduler;
    Validate.notNull(scheduleConfiguration);
    // scheduled is read before the new configuration and callback are stored, so a repeated
    // schedule replaces both but starts no service.
    boolean scheduled = workflowScheduler.stateController.isBusy();
    WorkflowScheduler.logger.info("ENTER WorkflowScheduler#schedule " + WorkflowScheduler.toJson(scheduleConfiguration)
        + " scheduled=" + scheduled);
    workflowScheduler.configurationHolder.setConfiguration(scheduleConfiguration);
    // The callback is stored as the pending callback rather than installed as the current
    // delegate.
    workflowScheduler.callbackController.setPendingWorkflowCallback(errorCallback);
    if (!scheduled) {
      Optional<ConfigSource> foregroundConfiguration = Optional.ofNullable(workflowScheduler.configurationHolder.configuration);
      if (foregroundConfiguration.isPresent()) {
        NotificationVisibleConnection startCallback = new NotificationVisibleConnection(workflowScheduler.context,
            workflowScheduler.serviceState);
        if (!ServiceUtil.startService(workflowScheduler.context, foregroundConfiguration.get(),
            ForegroundService.class, startCallback)) {
          // A failed start is only recorded in serviceState; scheduling still goes on to the state
          // change below.
          workflowScheduler.serviceState.setStartFailed(true);
        }
      } else {
        WorkflowScheduler.logger.warn("WorkflowScheduler#startForegroundService: scheduled configuration is null.");
      }
      // If the value returned by setState reports RUN, the service start is left to the closing
      // block of start; otherwise it starts now.
      if (!workflowScheduler.stateController.setState(WorkflowState.SCHEDULE).isRun()) {
        workflowScheduler.startDiagnosisServiceIfReady();
      } else {
        WorkflowScheduler.logger.info("WorkflowScheduler#schedule Do not start diagnosis service yet. Workflow is still running");
      }
    }
    WorkflowScheduler.logger.info("LEAVE WorkflowScheduler#schedule ");
  }

  /**
   * Copies the configuration with workflowId set, so every run and schedule carries the id; for
   * example, workflowId w1 adds workflowId=w1.
   */
  private static ConfigSource buildConfiguration(String workflowId, ConfigSource configuration) {
    return new WorkflowConfigurationProvider(configuration)
      .setString("workflowId", workflowId)
      .build();
  }

  private void sendScheduleMessage(ConfigSource aScheduleConfiguration) {
    final Map<String, Object> configMap = new HashMap<>();
    for (String key : aScheduleConfiguration.getKeys()) {
      configMap.put(key, aScheduleConfiguration.getValue(key));
    }
    // HashMap order is unspecified, so key order in the text can vary; a single key workflowId=w1
    // gives schedule {workflowId=w1}.
    String scheduleCommand = "schedule " + configMap.toString();
    ProtocolMessageDispatcher.sendProtocolMessage(context, ProtocolMessageId.WORKFLOW, scheduleCommand);
  }

  @Override
  public final void reset() {
    LOG.info("DiagnosisWorkflow#reset ");
    // The protocol peer is notified before the local data source is cleared.
    ProtocolMessageDispatcher.sendProtocolMessage(context, ProtocolMessageId.WORKFLOW, "reset");
    dataSource.reset("reset");
  }

  @Override
  public final boolean isRunning() {
    // True only while the runner's current state is RUN.
    return runner.stateController.state.get().isRun();
  }

  @Override
  public final boolean isFinished() {
    boolean alive = true;
    WorkflowScheduler workflowScheduler = scheduler;
    // The result is whether the scheduler's state controller reports busy; the checks below run
    // only in that case and feed the log.
    boolean scheduled = workflowScheduler.stateController.isBusy();
    if (scheduled) {
      // An active read cycle counts as alive without any alarm being consulted.
      boolean running = workflowScheduler.callbackController.dataSourceCallback.readCycleActive.get();
      WorkflowScheduler.logger.info("WorkflowScheduler#isDiagnosisRunning: " + running);
      if (running) {
        WorkflowScheduler.logger.info("WorkflowScheduler#isScheduledDiagnosisAlive: Is alive -> diagnosis is running.");
      } else {
        // With no active cycle, a pending alarm as reported by AlarmStateRetriever counts as
        // alive.
        boolean alarmSet = AlarmStateRetriever.isDiagnosisAlarmSet(workflowScheduler.context,
            Optional.ofNullable(workflowScheduler.configurationHolder.configuration));
        WorkflowScheduler.logger.info("WorkflowScheduler#isDiagnosisAlarmSet: " + alarmSet);
        if (alarmSet) {
          WorkflowScheduler.logger.info("WorkflowScheduler#isScheduledDiagnosisAlive: Is alive -> alarm is set.");
        } else {
          WorkflowScheduler.logger.info("WorkflowScheduler#isScheduledDiagnosisAlive:  not alive.");
          alive = false;
        }
      }
      WorkflowScheduler.logger.info("WorkflowScheduler checking diagnosis is alive=" + alive);
    }
    return scheduled;
  }
}
