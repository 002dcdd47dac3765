/*
 * Receives activity-recognition results as intents, logs each probable activity with a readable
 * label and its confidence, and turns the in-vehicle confidence into enter or leave notices.
 * ForegroundService registers the PendingIntent that delivers these results. Each IN_VEHICLE entry
 * is checked against two thresholds, and the result is compared with the in-vehicle state held by
 * the framework component. When the framework is not initialized, the check only logs the
 * confidence and changes nothing.
 */
package com.caltelix.cc.aftermarket.app.android.framework.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.InVehicleState;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.InVehicleChangeNotifier;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ActivityRecognitionService extends IntentService {


    private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");

    /**
     * Maps DetectedActivity type codes to labels for the summary log line. A type missing from the
     * map falls back to "Unknown" at lookup.
     */
    private final SparseArray<String> activityNames = new SparseArray<>();

    /**
     * IntentService needs a public no-argument constructor, and the name given to super names its
     * worker thread. The label map is filled here, so it is ready before any intent is handled.
     */
    public ActivityRecognitionService() {
        super(ActivityRecognitionService.class.getSimpleName());

        activityNames.put(DetectedActivity.IN_VEHICLE, "In Vehicle");
        activityNames.put(DetectedActivity.ON_BICYCLE, "On Bicycle");
        activityNames.put(DetectedActivity.ON_FOOT, "On Foot");
        activityNames.put(DetectedActivity.RUNNING, "Running");
        activityNames.put(DetectedActivity.STILL, "Still");
        activityNames.put(DetectedActivity.TILTING, "Tilting");
        activityNames.put(DetectedActivity.WALKING, "Walking");
        activityNames.put(DetectedActivity.UNKNOWN, "Unknown");

        logger.debug("ActivityRecognitionService#ctor");
    }

    /**
     * @param intent incoming intent
     */
    @Override
    protected final void onHandleIntent(final Intent intent) {
        logger.debug("ActivityRecognitionService#onHandleIntent");

        // Intents that carry no recognition result are ignored without a log line past the entry
        // message.
        if (ActivityRecognitionResult.hasResult(intent)) {
            final ActivityRecognitionResult result =
                    ActivityRecognitionResult.extractResult(intent);

            final List<DetectedActivity> probableActivities = result.getProbableActivities();

            final StringBuilder sb = new StringBuilder();
            sb.append(ActivityRecognitionService.class.getSimpleName());
            sb.append('#');
            sb.append("handleDetectedActivities: ");

            // Entries are handled in list order. Every IN_VEHICLE entry runs the threshold check,
            // and every entry adds one label-and-confidence pair to the summary line.
            for (DetectedActivity probableActivity : probableActivities) {
                logger.debug("ActivityRecognitionService#handleActivity: " + probableActivity.toString());

                if (probableActivity.getType() == DetectedActivity.IN_VEHICLE) {
                    checkActivityConfidenceInVehicleAndNotify(this, probableActivity.getConfidence());
                }

                sb.append(' ');
                sb.append(activityNames.get(probableActivity.getType(), "Unknown"));
                sb.append(": ");
                sb.append(probableActivity.getConfidence());
            }

            logger.debug(sb.toString());
        }
    }

    /**
     * Applies a hysteresis band to the confidence. Above 60 while not in the vehicle reports
     * entering, and below 40 while in the vehicle reports leaving. Values from 40 to 60 change
     * nothing. For example, 75 while out sends true, 50 sends nothing, and 30 while in sends
     * false. The two ranges do not overlap, so at most one notice is sent per call.
     */
    private void checkActivityConfidenceInVehicleAndNotify(final Context context, final int confidence) {
        final InVehicleState inVehicleState;
        if (InternalFramework.isInitialized()) {
            inVehicleState = InternalFramework.getFrameworkComponent().getInVehicleState();
        } else {
            inVehicleState = null;
        }
        // The state is null when the framework is not initialized, and also when the component
        // returns none; either way the else branch logs.
        if (inVehicleState != null) {
            final InVehicleChangeNotifier notifier = new InVehicleChangeNotifier(context, inVehicleState);
            InVehicleChangeNotifier.logger.debug(
                    "ActivityConfidenceProtocolMessageNotifier#checkActivityConfidenceInVehicleAndNotify: ");
            // high confidence while not yet in vehicle: report entering the vehicle
            if (confidence > 60 && !notifier.inVehicleState.isInVehicle()) {
                InVehicleChangeNotifier.logger.debug(
                        "ActivityConfidenceProtocolMessageNotifier#checkActivityConfidenceInVehicleAndNotify: "
                                + "Google Recognition API IN_VEHICLE: true");
                notifier.notifyInVehicleChange(true, "Google Recognition API IN_VEHICLE: true");
            }
            // low confidence while in vehicle: report leaving the vehicle
            if (confidence < 40 && notifier.inVehicleState.isInVehicle()) {
                InVehicleChangeNotifier.logger.debug(
                        "ActivityConfidenceProtocolMessageNotifier#checkActivityConfidenceInVehicleAndNotify: "
                                + "Google Recognition API IN_VEHICLE: false");
                notifier.notifyInVehicleChange(false, "Google Recognition API IN_VEHICLE: false");
            }
        } else {
            logger.debug("ActivityRecognitionService#checkActivityConfidenceInVehicleAndNotify: Framework not initialized " + confidence);
        }
    }
}
