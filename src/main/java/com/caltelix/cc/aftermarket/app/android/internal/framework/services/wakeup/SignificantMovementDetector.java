package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class tracks sensor values to support a decision on if a device has made a "significant movement".
 * The cumulative changes of all sensor values are checked, if the movement exceeds a threshold. A movement is reported once enough
 * recent sensor value sets have exceeded the threshold.
 */
public final class SignificantMovementDetector
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
    private static final Logger deltaLogger = LoggerFactory.getLogger("DELTA");
    private static final double[] thresholds = new double[]{0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9};
    private ArrayList<List<Double>> samples = new ArrayList<>();
    private double lastScore = 0.0d;
    private double lastAverage = 0.0d;
    private int[] counts = new int[thresholds.length];
    private int index = 0;
    private List<Boolean> history;
    private final SignificantMotionParams settings;
    /**
     * Null until the first sample arrives. After that, its length is fixed to that first sample's
     * length.
     */
    private float[] previousValues;

    public SignificantMovementDetector(SignificantMotionParams settings)
    {
        this.settings = settings;
        initHistory();
    }

    // Initializes a list of predefined length with false values.
    private void initHistory()
    {
        // historySize must be at least 1. With 0 the list stays empty, and the remove(0) on every
        // sample throws.
        int historySize = settings.historySize;
        history = new ArrayList<Boolean>(historySize);
        for (int i = 0; i < historySize; i++)
        {
            history.add(false);
        }
    }

    /**
     * Evaluates a new values set of a sensor to check if a significant movement should be reported.
     *
     * @param currentValues
     * Values of a sensor to evaluate.
     *
     * @return
     * True, if a significant movement should be reported.
     */
    public final boolean isSignificantMovement(float[] currentValues)
    {
        // The first sample is copied as its own predecessor. Its delta is therefore 0 and cannot
        // exceed a non-negative threshold.
        if (previousValues == null)
        {
            previousValues = new float[currentValues.length];
            for (int i = 0; i < currentValues.length; i++)
            {
                previousValues[i] = currentValues[i];
            }
        }
        else
        {
            // Samples of differing lengths fail with IllegalArgumentException.
            Validate.isTrue(previousValues.length == currentValues.length);
        }

        float deltaLengthSquared = 0f;
        for (int i = 0; i < currentValues.length; i++)
        {
            float difference = previousValues[i] - currentValues[i];
            final float differenceSquared = (difference * difference);
            deltaLengthSquared += differenceSquared;
        }
        // This is the Euclidean distance between consecutive samples. For example, (0, 0, 9.8) to
        // (0.3, 0.4, 9.8) gives sqrt(0.09 + 0.16) = 0.5.
        double deltaLength = Math.sqrt(deltaLengthSquared);
        // The comparison is strict, so a delta equal to the threshold does not count.
        boolean result = (deltaLength > settings.movementThreshold);
        logger.debug("SignificantMovementDetector#isSignificantMovement" + "sensor values: " + describeValues(currentValues) + "vectorLength=" + vectorLength(currentValues) + ",");
        if (result)
        {
            logger.info("SignificantMovementDetector#isSignificantMovement" + "oldValues" + formatValues(previousValues));
            logger.info("SignificantMovementDetector#isSignificantMovement" + "newValues" + formatValues(currentValues));
        }

        // Copy current values.
        for (int i = 0; i < currentValues.length; i++)
        {
            // The elements are copied so previousValues stays independent of the caller's array,
            // which may change after this call.
            previousValues[i] = currentValues[i];
        }
        
        // Sliding window: drop the oldest entry and append the newest, so the size stays
        // historySize. With historySize 5 and requiredMovementCount 3, any three of the last five
        // samples over the threshold report movement, even if they are not consecutive.
        history.remove(0);
        history.add(result);
        return isConfirmed();
    }

    private static String describeValues(float[] currentValues)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < currentValues.length; i++)
        {
            sb.append("value");
            sb.append(i + 1);
            sb.append('=');
            sb.append(currentValues[i]);
            sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Magnitude of the raw sample, used only for logging.
     */
    private static float vectorLength(float[] currentValues)
    {
        float sum = 0.0f;
        for (float value : currentValues)
        {
            sum += value * value;
        }
        return (float) Math.sqrt(sum);
    }

    // Checks whether a significant movement is confirmed by history. Confirmation is reached if there are at least as many recent significant positive changes as the setting prescribes.
    private boolean isConfirmed()
    {
        int counter = 0;
        for (Boolean significantChange : history)
        {
            counter = significantChange ? counter + 1 : counter;
        }
        // A requiredMovementCount of 0 or less reports movement on every sample. A count above
        // historySize never reports movement.
        return counter >= settings.requiredMovementCount;
    }

    private static String formatValues(float[] values)
    {
        String result = "\t";
        for (float value : values)
        {
            result += value;
            result += "\t";
        }
        return result;
    }
}
