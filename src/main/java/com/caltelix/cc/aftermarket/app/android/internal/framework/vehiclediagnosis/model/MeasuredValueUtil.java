/*
 * Static helpers for merging diagnosis lists: one indexes values by data id, the other picks the
 * later of two dates.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

public final class MeasuredValueUtil {
	
	static final Logger logger = LoggerFactory.getLogger("carla-fw-diaglogic--");
	
	
	static Map<String, DiagnosisValue> indexByDataId(final List<DiagnosisValue> data) {
		final Map<String, DiagnosisValue> dict = new HashMap<String, DiagnosisValue>();
		for (final DiagnosisValue d : data) {
			// With duplicate ids the later list element overwrites the earlier, and a null element
			// throws a NullPointerException.
			dict.put(d.getDescription(), d);
		}
		return dict;
	}

	/**
	 * returns the later of both dates; the first one if the second is null.
	 */
	public static Date latestDate(final Date stampA, final Date stampB) {
		Date stamp;
		if (stampB == null) {
			stamp = stampA;
		} else {
			// On equal dates stampB is returned; a null stampA with a non-null stampB throws a
			// NullPointerException.
			stamp = stampA.after(stampB) ? stampA : stampB;
		}
		return stamp;
	}

}
