/*
 * Supplies MeasuredValueGsonAdapter to Gson for values declared exactly as DiagnosisValue. Gson
 * calls create for each type it needs an adapter for. Returning null lets Gson fall through to its
 * other factories or its reflective adapter.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.MeasuredValueImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A GSON adapter factory that provides the {@link MeasuredValueGsonAdapter} for {@link DiagnosisValue}.
 */
public final class MeasuredValueGsonAdapterFactory implements TypeAdapterFactory {
	private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");
	@SuppressWarnings("unchecked")
	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		log.debug("MeasuredValueGsonAdapterFactory#create: " + type.getType() + " / " + MeasuredValueImpl.class.getName());
		TypeAdapter<T> result;
		// This compares the exact declared type, so MeasuredValueImpl and other subtypes do not
		// match and receive Gson's default handling. Each match builds a new adapter that holds
		// the requesting Gson.
		if (DiagnosisValue.class == type.getType()) {
			log.debug("MeasuredValueGsonAdapterFactory#create:" + DiagnosisValue.class.getName());
			result = (TypeAdapter<T>) new MeasuredValueGsonAdapter(gson);
		} else {
			if (type.getRawType().isAnnotation()) {
				log.debug("\"MeasuredValueGsonAdapterFactory#create isAnnotation():" + type.getRawType().getName());
			}
			result = null;
		}
		return result;
	}
}
