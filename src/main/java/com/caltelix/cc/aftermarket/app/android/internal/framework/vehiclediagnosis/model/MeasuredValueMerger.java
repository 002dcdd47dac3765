package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.util.Date;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

/**
 * utility class for the comparison of two {@link DiagnosisValue}s.
 * The general idea is to prefer fresh data and providing a fallback if
 * necessary.
 */
public final class MeasuredValueMerger {
	
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diaglogic--");
	
	
	/**
	 * Both values and both timestamps must be non-null, or Validate.notNull throws. The default is
	 * kept unless it is older than the fallback, predates the connection start if one is given, is
	 * at least 30 minutes old, and the fallback is not stamped after now.
	 */
	public static DiagnosisValue getNewerMeasuredValue(final DiagnosisValue defaultMeasuredValue, final DiagnosisValue fallbackMeasuredValue, final Optional<Long> connectionStart) {
		
		DiagnosisValue result = defaultMeasuredValue;
		
		final Date defaultDate = Validate.notNull(defaultMeasuredValue).getTimestamp();
		final Date fallbackDate = Validate.notNull(fallbackMeasuredValue).getTimestamp();
		final long defaultTime = Validate.notNull(defaultDate).getTime();
		final long fallBackTime = Validate.notNull(fallbackDate).getTime();
		
		logger.debug("MeasuredValueMerger#getNewerMeasuredValue: defaultMeasuredValue=" + defaultMeasuredValue + ", fallbackMeasuredValue=" + fallbackMeasuredValue);
		
		// first check: is default date not older than fallback date? then we can return early
		if (defaultTime >= fallBackTime) {
			// fallback is the same date as, or older
			logger.debug("MeasuredValueMerger#getNewerMeasuredValue: return defaultMeasuredValue");
			return result;
		}
		
		// second check: is default date already after connection start?
		if (connectionStart.isPresent()) {
			
			// connectionStart is compared as epoch milliseconds, the same unit as Date.getTime().
			if (defaultTime >= connectionStart.get()) {
				// yes it is
				logger.debug("MeasuredValueMerger#getNewerMeasuredValue: " + defaultMeasuredValue + " is after connection start");
				return result;
			}
			
		}
		
		// third check: is default date fresh enough?
		if (System.currentTimeMillis() - defaultTime < DateUtils.MILLIS_PER_MINUTE * 30) {
			//fresh enough
			logger.debug("MeasuredValueMerger#getNewerMeasuredValue: " + defaultMeasuredValue + " is fresh enough");
			return result;
		}
		
		// fourth check: is fallback date in the future?
		if (fallBackTime - System.currentTimeMillis() > 0) {
			logger.debug("MeasuredValueMerger#getNewerMeasuredValue: " + fallbackMeasuredValue + " is too far in future");
			return result;
		}
		
		logger.debug("MeasuredValueMerger#getNewerMeasuredValue: return fallbackMeasuredValue");
		result = fallbackMeasuredValue;
		return result;
	}	
	
}
