// Stand-in for ActiveAndroid's Configuration (com.activeandroid, not served by any registry here).
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The context and the model classes ActiveAndroid stores. */
public final class Configuration {

    /**
     * These are fixed here, where ActiveAndroid's Builder lets a caller set both or reads them
     * from the manifest's meta-data.
     */
    static final String DATABASE_NAME = "Application.db";
    static final int DATABASE_VERSION = 1;

    final Context context;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.modelClasses = Collections.unmodifiableList(new ArrayList<>(modelClasses));
    }

    public static final class Builder {

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            if (!modelClasses.contains(modelClass)) {
                modelClasses.add(modelClass);
            }
            return this;
        }

        public Configuration create() {
            return new Configuration(context, modelClasses);
        }
    }
}
