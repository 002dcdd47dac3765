/*
 * Holds one Gson instance, built once in a static initializer, with adapters for measured values,
 * DataValue and Comparable<?> fields. RetrofitEndpoint uses it as the converter for every
 * RestAdapter it builds.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter.MeasuredValueGsonAdapterFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage.DataValueGsonAdapter;

public final class GsonProvider {

    private static final Gson gson;

    static {
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new MeasuredValueGsonAdapterFactory())
                .registerTypeAdapter(DataValue.class, new DataValueGsonAdapter(new Gson()))
                .registerTypeAdapter(ComparableTypeAdapter.comparableType, new ComparableTypeAdapter())
                .create();
    }

    public static Gson getGson() {
        return gson;
    }
}
