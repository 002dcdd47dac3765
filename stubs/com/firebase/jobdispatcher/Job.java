// Stand-in for Firebase JobDispatcher's Job (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import android.os.Bundle;

/** A job to schedule: which {@link JobService} runs it, under which tag, when, with what. */
public final class Job implements JobParameters {

    private final String service;
    private final String tag;
    private final JobTrigger trigger;
    private final int[] constraints;
    private final Bundle extras;

    private Job(Builder builder) {
        this.service = builder.serviceClass == null ? null : builder.serviceClass.getName();
        this.tag = builder.tag;
        this.trigger = builder.trigger;
        this.constraints = builder.constraints == null ? new int[0] : builder.constraints.clone();
        this.extras = builder.extras;
    }

    /** @return the class name of the JobService that runs the job */
    public String getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    @Override
    public int[] getConstraints() {
        return constraints;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "Job{service=" + service + ", tag=" + tag + "}";
    }

    public static final class Builder {

        private final ValidationEnforcer validator;
        private Class<? extends JobService> serviceClass;
        private String tag;
        /**
         * The trigger starts out null in this stub, unlike Firebase JobDispatcher, where it starts
         * as Trigger.NOW.
         */
        private JobTrigger trigger;
        private int[] constraints;
        private Bundle extras;

        public Builder(ValidationEnforcer validator) {
            this.validator = validator;
        }

        /** @return the constraints set so far, or null */
        public int[] getConstraints() {
            return constraints;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * This stub builds the job without checking it, unlike Firebase JobDispatcher, where
         * build() first calls the validator's ensureValid and throws for an invalid job.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
