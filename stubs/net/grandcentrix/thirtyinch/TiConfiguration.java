// Stand-in for ThirtyInch's TiConfiguration (net.grandcentrix.thirtyinch, not served by any registry here).
package net.grandcentrix.thirtyinch;

/**
 * How a {@link TiPresenter} is kept and how calls on its view are intercepted.
 */
public final class TiConfiguration {

    final boolean retainPresenter;
    final boolean useStaticSaviorToRetain;
    final boolean callOnMainThreadInterceptor;
    final boolean distinctUntilChangedInterceptor;

    private TiConfiguration(Builder builder) {
        this.retainPresenter = builder.retainPresenter;
        this.useStaticSaviorToRetain = builder.useStaticSaviorToRetain;
        this.callOnMainThreadInterceptor = builder.callOnMainThreadInterceptor;
        this.distinctUntilChangedInterceptor = builder.distinctUntilChangedInterceptor;
    }

    public static final class Builder {

        private boolean retainPresenter = true;
        private boolean useStaticSaviorToRetain = true;
        private boolean callOnMainThreadInterceptor = true;
        private boolean distinctUntilChangedInterceptor = true;

        /** Keep the presenter when the screen is recreated for a configuration change. */
        public Builder setRetainPresenterEnabled(boolean enabled) {
            this.retainPresenter = enabled;
            return this;
        }

        /** Keep a retained presenter in a static store keyed by an id saved in the instance state. */
        public Builder setUseStaticSaviorToRetain(boolean enabled) {
            this.useStaticSaviorToRetain = enabled;
            return this;
        }

        public Builder setCallOnMainThreadInterceptorEnabled(boolean enabled) {
            this.callOnMainThreadInterceptor = enabled;
            return this;
        }

        public Builder setDistinctUntilChangedInterceptorEnabled(boolean enabled) {
            this.distinctUntilChangedInterceptor = enabled;
            return this;
        }

        public TiConfiguration build() {
            return new TiConfiguration(this);
        }
    }
}
