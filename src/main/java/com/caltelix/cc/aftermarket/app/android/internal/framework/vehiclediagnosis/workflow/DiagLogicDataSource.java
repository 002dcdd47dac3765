/*
 * Runs a diagnosis read cycle over an OBD adapter. readData selects and configures the subclass's
 * cycle runner from the config and connects, retrying until an adapter id is obtained or the
 * callbacks cancel. It then runs the first step, and readNext runs further steps until the
 * runner's preview reports finished, merging each step's data. disconnect, readData, reset and
 * isConnectable each lock this instance. Across reads the class keeps a cycle counter and the VINs
 * measured in the current and previous cycles, which supply the preset VIN passed to the
 * callbacks.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ErrorInfo;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.DiagnosticReporter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datasource.DiagLogic;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk.SessionMasterKeyProviderFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.ConnectionProblemFilter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.hwdevice.HwDeviceManager;
import com.caltelix.cc.aftermarket.app.android.internal.framework.obd.ObdConnectionReasonMapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.workflow.WorkflowConfigurationProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.AuthHeaders;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data source that runs the diag logic cycle steps over the OBD adapter connection.
 */
public abstract class DiagLogicDataSource extends AbstractHwDeviceManager {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-diaglogic--");

    private final SessionMasterKeyProviderFactory keyProvider;
    private final DiagnosticReporter diagnosticReporter;
    /**
     * Incremented only after a read obtains an adapter id, and reported as the cycle id in
     * reporter and log lines.
     */
    private int cycleCount;
    /**
     * VIN measured during the running cycle. The finally block of readDataInternal clears it after
     * copying it into lastCycleVin.
     */
    private String currentCycleVin;
    /**
     * VIN of the previous connected cycle. It becomes null again when a connected cycle measures
     * no VIN, and it is left unchanged when connecting fails.
     */
    private String lastCycleVin;

    public DiagLogicDataSource(final HwDeviceManager device, final SessionMasterKeyProviderFactory keyProvider,
            final DiagnosticReporter diagnosticReporter) {
        super(device);
        this.keyProvider = keyProvider;
        this.diagnosticReporter = diagnosticReporter;
    }

    /**
     * Keeps trying until an adapter id is obtained or notifyError returns CANCEL, and returns
     * empty on cancel or when beforeStep refuses the connect action. beforeStep is asked only
     * while the device is not connected, so an already connected device proceeds without a
     * callback.
     */
    private Optional<String> connectUntilCanceled(final ConfigSource config,
            final CycleCallbacks cycleCallbacks) {
        Optional<String> adapterId = Optional.Companion.empty();

        // connect until a connection has been established or connecting has been canceled
        WorkflowControl connectControl = WorkflowControl.CONTINUE;
        final BluetoothConnectAction action = new BluetoothConnectAction();
        // No attempt limit applies here: any control other than CANCEL starts another attempt, and
        // each failed attempt first fires onCycleFailed and then notifyError.
        while (adapterId.isAbsent() && connectControl != WorkflowControl.CANCEL) {

            final boolean alreadyConnected = device.checkConnected();
            // A refusal resets the runner and fires onCycleStop. The break leaves adapterId empty,
            // which both callers treat as no connection.
            if (!alreadyConnected && !beforeRunCycleStep(cycleCallbacks, action)) {
                reset();
                cycleCallbacks.onCycleStop();
                LOG.debug("AbstractDiagLogicDataSource#executeBluetoothConnectActionIfNotConnected: "
                        + "stop bluetooth connectToPairedAdapter action because of canceled read cycle."); //$NON-NLS-1$
                break;
            }
            // The key provider and auth headers are rebuilt from the same config on every attempt.
            // They feed the paired-adapter checks and the connect calls below.
            final ISessionMasterKeyProvider keyProvider = this.keyProvider.createProvider(config);
            final List<String> authHeaders = AuthHeaders.getHeaders(config);

            final HwDeviceManager hwDeviceManager = device;
            HwDeviceManager.LOG.debug("ENTER " + "HwDeviceManager#connectToPairedAdapter: "); //$NON-NLS-1$
            final String leave = "LEAVE " + "HwDeviceManager#connectToPairedAdapter: "; //$NON-NLS-1$
            ConnectOutcome connectOutcome;
            // With Bluetooth off, the hardware device is notified of R_BT_NOT_AKTIVE, which is
            // mapped to a problem-only outcome, and no begin or end records are sent.
            if (!hwDeviceManager.isBluetoothReady()) {
                HwDeviceManager.LOG.warn("HwDeviceManager#connectToPairedAdapter: " + "Bluetooth seems disabled"); //$NON-NLS-1$
                hwDeviceManager.hwDevice.notifyReasonChanged(Reason.R_BT_NOT_AKTIVE);
                HwDeviceManager.LOG.debug(leave + "Bluetooth seems disabled"); //$NON-NLS-1$
                connectOutcome = new ConnectOutcome(
                        ObdConnectionReasonMapper.toConnectionData(Reason.R_BT_NOT_AKTIVE).connectionProblem);
            } else {
                final String lastAdapterId = hwDeviceManager.adapterSettings.getObdAdapterId();
                final boolean stillConnectable = hwDeviceManager.isPairedAdapter(lastAdapterId, authHeaders);
                // An adapter that is already connected and still paired for these auth headers is
                // reused as is, with no connect call and no reporter records.
                if (hwDeviceManager.checkConnected() && stillConnectable) {
                    HwDeviceManager.LOG.debug(leave + "isConnected to " + lastAdapterId); //$NON-NLS-1$
                    connectOutcome = hwDeviceManager.successResult(lastAdapterId);
                } else {
                    final DiagnosticReporter hwReporter = hwDeviceManager.utilityHelper;
                    final String beginMessage = DiagnosticReporter.joinFields("begin", "Connecting"); //$NON-NLS-1$ //$NON-NLS-2$
                    // The begin record here and the end record below are both sent under this
                    // message id, so together they bracket every attempt that reaches this branch.
                    hwReporter.send(ProtocolMessageId.BATTERY_CHANGE, beginMessage);
                    final long connectStart = System.currentTimeMillis();
                    HwDeviceManager.LOG.debug("ENTER HwDeviceManager#internalConnect: clientInformation=" //$NON-NLS-1$
                            + hwDeviceManager.vin);
                    final String leaveInternal = "LEAVE " + "HwDeviceManager#internalConnect: "; //$NON-NLS-1$
                    final String adapterToConnect = hwDeviceManager.adapterSettings.getObdAdapterId();
                    // Each break leaves the block with connectOutcome already set. Reaching the
                    // auto-sense code means the stored adapter is not paired, or its connect
                    // failed with a problem that ConnectionProblemFilter does not count as an
                    // adapter problem.
                    internalConnect: {
                        if (hwDeviceManager.isPairedAdapter(adapterToConnect, authHeaders)) {
                            HwDeviceManager.LOG.info("HwDeviceManager#internalConnect: " //$NON-NLS-1$
                                    + "Choosing already known {} as it is still connectable", adapterToConnect); //$NON-NLS-1$
                            final Reason reason = hwDeviceManager.connectToPairedAdapter2(adapterToConnect, keyProvider);
                            // R_STARTED is the only reason treated as a successful connect.
                            if (reason == Reason.R_STARTED) {
                                HwDeviceManager.LOG.debug(leaveInternal + "connectToPairedAdapter to " //$NON-NLS-1$
                                        + adapterToConnect);
                                connectOutcome = hwDeviceManager.successResult(adapterToConnect);
                                break internalConnect;
                            }
                            final ConnectionProblem reasonProblem =
                                    ObdConnectionReasonMapper.toConnectionData(reason).connectionProblem;
                            // An adapter problem ends this attempt without discovery. Any other
                            // failure falls through to autoSenseObdDeviceId with the same adapter
                            // id.
                            if (ConnectionProblemFilter.isAdapterProblem(reasonProblem)) {
                                HwDeviceManager.LOG.debug(leaveInternal + reason + " with " + adapterToConnect); //$NON-NLS-1$
                                connectOutcome = hwDeviceManager.problemResult(reasonProblem);
                                break internalConnect;
                            }
                        }
                        // the known adapter could not be used, figure out the adapter id
                        final ConnectOutcome discovered =
                                hwDeviceManager.autoSenseObdDeviceId(adapterToConnect, keyProvider, false, authHeaders);
                        final ConnectionProblem discoveryProblem = discovered.problem;
                        // Any discovery problem other than NO_PROBLEM becomes a problem-only
                        // outcome for this attempt.
                        if (!ConnectionProblem.NO_PROBLEM.equals(discoveryProblem)) {
                            HwDeviceManager.LOG.info("HwDeviceManager#internalConnect: Could not connectToPairedAdapter, could not figure out obd adapter id: " //$NON-NLS-1$
                                    + discoveryProblem);
                            connectOutcome = hwDeviceManager.problemResult(discoveryProblem);
                        } else {
                            final String discoveredId = Optional.ofNullable(discovered.adapterId).get();
                            HwDeviceManager.LOG.debug(leaveInternal + "connectToPairedAdapter to " + discoveredId); //$NON-NLS-1$
                            connectOutcome = hwDeviceManager.successResult(discoveredId);
                        }
                    }
                    final long connectDuration = System.currentTimeMillis() - connectStart;
                    // The end record holds the fields end, Connecting, the duration in
                    // milliseconds and then either the adapter id or the problem's enum name.
                    final String connectResult = Optional.ofNullable(connectOutcome.adapterId).isPresent()
                            ? Optional.ofNullable(connectOutcome.adapterId).get()
                            : connectOutcome.problem.name();
                    final String endMessage = DiagnosticReporter.joinFields("end", "Connecting", //$NON-NLS-1$ //$NON-NLS-2$
                            Long.toString(connectDuration), connectResult);
                    hwReporter.send(ProtocolMessageId.BATTERY_CHANGE, endMessage);
                    HwDeviceManager.LOG.debug(leave);
                }
            }

            // during connecting new errors may appeared
            adapterId = Optional.ofNullable(connectOutcome.adapterId);
            // A failed attempt fires onCycleFailed and then reports the problem's name as the
            // message and its error code as a string. The returned control decides whether the
            // loop tries again.
            if (!adapterId.isPresent()) {

                cycleCallbacks.onCycleFailed();

                final ConnectionProblem problem = connectOutcome.problem;
                LOG.debug("AbstractDiagLogicDataSource#executeBluetoothConnectActionIfNotConnected: "
                        + " problem=" + problem.name()); //$NON-NLS-1$
                connectControl = notifyError(cycleCallbacks, problem.name(), problem.errorCode + "", action);
            }
        }

        return adapterId;
    }

    @Override
    public final void disconnect() {
        // The lock keeps a disconnect from interleaving with a running read, reset or
        // connectability check. The thread id is logged on entry and on exit.
        synchronized (this) {
            LOG.debug("ENTER AbstractDiagLogicDataSource#disconnect " + Thread.currentThread().getId());
            device.disconnect();
            LOG.debug("LEAVE AbstractDiagLogicDataSource#disconnect " + Thread.currentThread().getId());
        }
    }

    @Override
    public final VehicleDiagnosisData readData(final Optional<ConfigSource> config, final CycleCallbacks cycleCallbacks,
            final boolean doResetBeforeRead) throws DiagnosisException {
        // The lock is held for the whole read, including every connect retry, so a second caller
        // blocks until the cycle finishes.
        synchronized (this) {
            return readDataInternal(config, cycleCallbacks, doResetBeforeRead);
        }
    }

    private VehicleDiagnosisData readDataInternal(final Optional<ConfigSource> config,
            final CycleCallbacks cycleCallbacks, final boolean doResetBeforeRead)
                    throws DiagnosisException {
        final String presetVin;
        // At entry currentCycleVin is normally null, because each connected read clears it in its
        // finally block. This therefore usually yields lastCycleVin, which is null on the first
        // read.
        if (currentCycleVin != null) {
            presetVin = currentCycleVin;
        } else {
            presetVin = lastCycleVin;
        }

        LOG.debug("ENTER " + "AbstractDiagLogicDataSource#readDataInternal: " //$NON-NLS-1$//$NON-NLS-2$
                + "presetVin={}, currentCycleVin={}, lastCycleVin={}", presetVin, currentCycleVin, lastCycleVin); //$NON-NLS-1$

        VehicleDiagnosisData status;
        // Without a config nothing is selected, connected or called back, and null is returned.
        if (config.isAbsent()) {
            LOG.warn("AbstractDiagLogicDataSource#readDataInternal: " + "no configuration present."); //$NON-NLS-1$ //$NON-NLS-2$
            status = null;
        } else {

            DiagLogic diaglogic = getCycleRunner();
            final String workflowId = new WorkflowConfigurationProvider(config.get()).build().getWorkflowId();
            LOG.debug("AbstractDiagLogicDataSource#extractWorkflowId " + workflowId); //$NON-NLS-1$

            // The runner implementation is chosen by workflow id first, then optionally reset,
            // then configured, and the preview below reads it in that state.
            diaglogic.selectImplementation(workflowId);

            if (doResetBeforeRead) {
                reset();
            }
            getCycleRunner().configure(config.get());

            // log mode
            final AdapterConfig adapterConfig = new AdapterConfigBuilder(config.get()).build();
            final boolean active = adapterConfig.isActiveMode();
            final boolean passive = adapterConfig.isSilentMode();
            // The label used for the reporter: active takes precedence when both flags are set,
            // and ??? is used when neither is set.
            final String modeForCycle = active ? "active" : passive ? "silent" : "???"; //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

            //preview the first step to get the name of the action for the call-backs
            final PreviewStep firstPreviewedStep = getCycleRunner().preview();

            // onCycleStart fires before connecting. It is matched by onCycleEnd both in the
            // no-connection branch and in the finally block of the connected branch.
            cycleCallbacks.onCycleStart();

            final Optional<String> adapterId = connectUntilCanceled(config.get(), cycleCallbacks);
            // With no adapter, the runner is reset and the cycle ends with an empty result built
            // from the preset VIN. cycleCount, the VIN fields and the connection mode are left
            // unchanged.
            if (adapterId.isAbsent()) {
                reset();
                cycleCallbacks.onCycleEnd();
                status = VehicleDiagnosisFactory.create(presetVin);

            } else {
                // Only connected cycles are counted; for example, the third read that obtains an
                // adapter is logged as cycleId=3.
                cycleCount++;

                final long start = System.currentTimeMillis();
                try {
                    // The first action's token and repeatable flag come from the preview taken
                    // before connecting.
                    final NamedFlag firstAction = new NamedFlag(
                            firstPreviewedStep.getPendingActionToken(), firstPreviewedStep.isRepeatable());

                    diagnosticReporter.beginDiagnosis(cycleCount, modeForCycle);
                    final boolean beforeReadData = beforeRunCycleStep(cycleCallbacks, firstAction);
                    // A refused first step resets the runner, fires onCycleStop and returns an
                    // empty result built from the preset VIN. The finally block still runs.
                    if (!beforeReadData) {
                        reset();
                        cycleCallbacks.onCycleStop();
                        // new empty status
                        status = VehicleDiagnosisFactory.create(presetVin);

                    } else {
                        final long beforeRunCycleStep = System.currentTimeMillis();
                        // get the first status
                        status = getCycleRunner().runCycleStep();
                        final long durationOfStep = System.currentTimeMillis() - beforeRunCycleStep;

                        LOG.info("AbstractDiagLogicDataSource#readDataInternal: first runCycleStep status not null " //$NON-NLS-1$
                                + (status != null));

                        // When the first step returns null, the VIN update, error handling and
                        // readNext are all skipped, so readData returns null.
                        if (status != null) {
                            // if not null attach the adapter id to the status
                            status = VehicleDiagnosisFactory.withUser(status, adapterId.get());
                            // The measured-values string is computed once and shared by the
                            // reporter step record and the debug log line.
                            final String measuredValues
                            = CycleStepLogger.toMeasuredMap(status.diagnosis.getDiagnoses()).toString();
                            diagnosticReporter.logStep(durationOfStep, firstAction.getName(), measuredValues);
                            CycleStepLogger.logCycleStep(config.get(), firstPreviewedStep,
                                    status.diagnosis.getUser().getEffectiveVin(),
                                    measuredValues, cycleCount, durationOfStep);

                            // onCycleResult fires and the VIN is recorded before error handling,
                            // so the callback sees this step even if the error then cancels the
                            // cycle.
                            updateCurrentCycleVin(cycleCallbacks, status, presetVin);

                            final ErrorInfo errorInfo = status.connection;
                            if (hasErrorStatus(errorInfo)) {
                                // On CANCEL the runner is reset and only this first status is
                                // returned; the finally block still runs. REPEAT asks the runner
                                // to repeat the cycle, and any other control goes on to readNext.
                                final WorkflowControl errorControl = notifyError(cycleCallbacks, errorInfo.errorMessage,
                                        errorInfo.errorCode, firstAction);

                                if (errorControl == WorkflowControl.CANCEL) {
                                    reset();
                                    return status;
                                } else if (WorkflowControl.REPEAT == errorControl) {
                                    getCycleRunner().requestRepeatCycle();
                                }
                            }
                        }

                        // go on
                        if (status != null) {
                            // readNext returns this first status merged with the results of the
                            // later steps.
                            status = readNext(status, cycleCallbacks, config.get());
                        }
                    }
                } catch (final DiagnosisException error) {
                    // onCycleFailed fires and the exception is rethrown. The finally block still
                    // rolls the VINs, applies the connection mode and fires onCycleEnd.
                    cycleCallbacks.onCycleFailed();
                    throw error;
                } finally {
                    // Because the VINs roll over here, lastCycleVin becomes null whenever this
                    // cycle measured no VIN.
                    lastCycleVin = currentCycleVin;
                    LOG.debug("LEAVE " + "AbstractDiagLogicDataSource#readDataInternal: " //$NON-NLS-1$
                            + "the cycle is completed the last measured Vin was: " + lastCycleVin); //$NON-NLS-1$
                    currentCycleVin = null;

                    applyConnectionMode(config.get());

                    // in each case again set the original cycle runner
                    if (config.isPresent()) {
                        // The runner is configured again from the same config after every
                        // connected cycle, whether it ended normally, by cancel or by an
                        // exception.
                        getCycleRunner().configure(config.get());
                    }

                    cycleCallbacks.onCycleEnd();

                    final long duration = System.currentTimeMillis() - start;
                    // The duration counts from just after cycleCount was incremented, so it
                    // includes the first step, every step in readNext and any reconnects made
                    // there.
                    diagnosticReporter.endDiagnosis(duration);

                }
            }
        }
        return status;
    }


    /**
     * Returns the callbacks' answer unchanged. Every caller answers false with reset() and
     * onCycleStop().
     */
    private static boolean beforeRunCycleStep(final CycleCallbacks callbacks, final WorkflowStep step) {
        final boolean beforeStep = callbacks.beforeStep(step);
        LOG.debug("AbstractDiagLogicDataSource#beforeRunCycleStep " + step.getName() + ": " + beforeStep); //$NON-NLS-1$ //$NON-NLS-2$
        return beforeStep;
    }

    /**
     * Fires onCycleResult with the preset VIN, then overwrites currentCycleVin only with a
     * non-blank String vin value. A missing, non-String or blank value keeps the VIN read earlier,
     * so a later step without a vin does not erase it.
     */
    private void updateCurrentCycleVin(final CycleCallbacks callbacks, final VehicleDiagnosisData fused,
            final String presetVin) {
        callbacks.onCycleResult(fused, presetVin);

        final DiagnosisValue vinDiagnosisValue = fused.diagnosis.findDiagnosis("vin"); //$NON-NLS-1$

        if (vinDiagnosisValue != null) {
            // A vin entry whose value is null or not a String is logged as an error and otherwise
            // ignored.
            if (!(vinDiagnosisValue.getValue() instanceof String)) {
                LOG.error("AbstractDiagLogicDataSource#updateCurrentCycleVin: measuredVIN null"); //$NON-NLS-1$
            } else {
                final String measuredVin = (String) vinDiagnosisValue.getValue();
                if (StringUtils.isNotBlank(measuredVin)) {
                    currentCycleVin = measuredVin;
                    LOG.info("{}#updateCurrentCycleVin:", "AbstractDiagLogicDataSource"); //$NON-NLS-1$//$NON-NLS-2$
                    LOG.info("{}#updateCurrentCycleVin: {}", "AbstractDiagLogicDataSource", measuredVin); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                }
            }
        }
    }

    private static boolean hasErrorStatus(final ErrorInfo errorInfo) {
        // A step counts as failed only when its errorCode is non-blank; a message without a code
        // is ignored.
        return errorInfo != null && !StringUtils.isBlank(errorInfo.errorCode);
    }

    private static WorkflowControl notifyError(final CycleCallbacks cycleCallbacks, final String errorMessage,
            final String error, final WorkflowStep firstAction) {
        // No throwable is passed, and the error code is passed as the callbacks' errorNumber.
        final WorkflowControl control =
                cycleCallbacks.notifyError(errorMessage, null, error, firstAction);
        LOG.info(
                "AbstractDiagLogicDataSource#notifyError: status has error for action=" + firstAction.getName() //$NON-NLS-1$
                        + ", control=" + control); //$NON-NLS-1$
        return control;
    }

    /**
     * Starts the list with the first status, so ResultMerger always receives at least one element.
     * The preset VIN is recomputed on every step, so once a step measures a VIN, later steps pass
     * that VIN to onCycleResult.
     */
    private VehicleDiagnosisData readNext(final VehicleDiagnosisData status, final CycleCallbacks cycleCallbacks,
            final ConfigSource config) throws DiagnosisException {
        LOG.debug("ENTER AbstractDiagLogicDataSource#readNext"); //$NON-NLS-1$

        final List<VehicleDiagnosisData> stati = new ArrayList<>();

        PreviewStep preview = getCycleRunner().preview();
        stati.add(status);
        // Each step first calls connectUntilCanceled, so an adapter lost mid-cycle is reconnected.
        // While still connected, no beforeStep call is made for the connect action.
        while (!preview.isFinished()) {
            final Optional<String> adapterId = connectUntilCanceled(config, cycleCallbacks);

            // An empty adapter id ends the loop, and only the results collected so far are merged.
            if (adapterId.isAbsent()) {
                reset();
                break;
            }

            final NamedFlag nextAction = new NamedFlag(preview.getPendingActionToken(), preview.isRepeatable());

            final boolean beforeReadData = beforeRunCycleStep(cycleCallbacks, nextAction);
            if (!beforeReadData) {
                LOG.debug("AbstractDiagLogicDataSource#readNext: beforeRunCycleStep=false"); //$NON-NLS-1$
                reset();
                cycleCallbacks.onCycleStop();
                break;
            }
            final String presetVin = currentCycleVin != null ? currentCycleVin : lastCycleVin;
            final long beforeRunCycleStep = System.currentTimeMillis();
            final VehicleDiagnosisData ids = getCycleRunner().runCycleStep();
            final long durationOfStep = System.currentTimeMillis() - beforeRunCycleStep;

            // A step without data adds nothing to the merged results.
            if (ids == null) {
                LOG.info("AbstractDiagLogicDataSource#readNext: runCycleStep status null"); //$NON-NLS-1$
                // The preview must be refreshed before continuing, otherwise the loop condition
                // would test the old preview.
                preview = getCycleRunner().preview();
                continue;
            }

            final VehicleDiagnosisData withUser = VehicleDiagnosisFactory.withUser(ids, adapterId.get());
            final String measuredValues = CycleStepLogger.toMeasuredMap(withUser.diagnosis.getDiagnoses()).toString();
            diagnosticReporter.logStep(durationOfStep, nextAction.name, measuredValues);
            CycleStepLogger.logCycleStep(config, preview, withUser.diagnosis.getUser().getEffectiveVin(),
                    measuredValues, cycleCount, durationOfStep);

            updateCurrentCycleVin(cycleCallbacks, withUser, presetVin);

            final ErrorInfo errorInfo = withUser.connection;
            if (hasErrorStatus(errorInfo)) {
                final WorkflowControl errorControl = notifyError(cycleCallbacks, errorInfo.errorMessage,
                        errorInfo.errorCode, nextAction);

                // On CANCEL the failing step is still added to the merge before the loop ends.
                // After REPEAT the step is kept as well.
                if (WorkflowControl.CANCEL == errorControl) {
                    stati.add(withUser);
                    reset();
                    break;

                } else if (WorkflowControl.REPEAT == errorControl) {
                    getCycleRunner().requestRepeatCycle();
                }
            }

            // The preview is refreshed before the result is added, so the loop check and the next
            // step's log line use the runner's state after this step.
            preview = getCycleRunner().preview();

            stati.add(withUser);
        }

        // All collected results, including the first, are combined into the single status returned
        // to readDataInternal.
        final VehicleDiagnosisData fused = ResultMerger.merge(stati.toArray(new VehicleDiagnosisData[stati.size()]));
        LOG.info("AbstractDiagLogicDataSource#readNext: return with identificationData " //$NON-NLS-1$
                + fused.diagnosis.getUser());
        return fused;
    }

    private void applyConnectionMode(final ConfigSource config) {
        final AdapterConfig adapterConfig = new AdapterConfigBuilder(config).build();
        // Depending on the config, the device either disconnects after the diagnosis or is asked
        // to fix a pending connection problem.
        if (adapterConfig.isStopConnectionAfterDiagnosis()) {
            // stop connection after diagnosis
            device.disconnect();
        } else {
            device.fixPendingConnectionProblem();
        }
    }

    @Override
    public final void reset() {
        synchronized (this) {
            // When getCycleRunner returns null, reset does nothing.
            if (getCycleRunner() != null) {
                LOG.info("AbstractDiagLogicDataSource#reset"); //$NON-NLS-1$
                getCycleRunner().reset();
            }
        }
    };

    @Override
    public final boolean isConnectable(final String adapterId, final ConfigSource config) {
        synchronized (this) {
            // An existing connection returns true for any adapterId. Otherwise the timed connect
            // loop runs for the given adapter and only R_STARTED counts as connectable, with no
            // callbacks involved.
            if (!device.checkConnected()) {
                final ISessionMasterKeyProvider keyProvider = this.keyProvider.createProvider(config);
                final Reason connectToSelectedAdapterInTimedLoop =
                        device.connectToSelectedAdapterInTimedLoop(adapterId, keyProvider);
                return connectToSelectedAdapterInTimedLoop == Reason.R_STARTED ? true : false;
            } else {
                return true;
            }
        }
    }

    /**
     * Called at each use instead of being stored in a field, so every step of a read acts on
     * whatever this returns at that moment.
     */
    public abstract DiagLogic getCycleRunner();
}
