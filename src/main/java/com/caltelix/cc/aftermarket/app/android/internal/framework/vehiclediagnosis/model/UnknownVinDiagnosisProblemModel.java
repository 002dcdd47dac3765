/*
 * Records a VIN found to be unknown, or nothing. setUnknownVin stores a new value and marks the
 * model changed only when it differs from the current one. updateUnknownVin clears the record when
 * the given VIN is absent or differs from it, and reset clears it outright; both go through
 * setUnknownVin.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisUpdate;
import com.caltelix.cc.aftermarket.app.android.internal.framework.e.ObservableBase;

public final class UnknownVinDiagnosisProblemModel extends ObservableBase implements DiagnosisUpdate {
	public UnknownVinDiagnosisProblemModel(Executor executor) {
		super("UnknownVinDiagnosisProblemModel", executor);
	}

	private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");


	/**
	 * Writing this public field directly skips the change marking that setUnknownVin performs.
	 */
	public Optional<String> vin = Optional.Empty.instance();

	public final void setUnknownVin(final Optional<String> value) {
		synchronized (this) {
			// Equality depends on Optional.equals; a null argument throws a NullPointerException
			// here.
			if (!value.equals(this.vin)) {

				logger.info("{}#setUnknownVin {} {}", new Object[] {"UnknownVinDiagnosisProblemModel", value, getName()});
				logger.debug("{}#isUnknownVin {} ", new Object[] {"UnknownVinDiagnosisProblemModel", this.vin});

				this.vin = value;
				// Only marks the model as changed; this method makes no notify call itself.
				setChanged();

			}
		}
	}

	/**
	 * void the cached state.
	 */
	@Override
	public final void reset() {
		setUnknownVin(Optional.Empty.instance());
	}

	/**
	 * With "A" recorded, passing "B" or an absent VIN clears the record, while passing "A" leaves
	 * it as is; with nothing recorded, nothing happens.
	 */
	public final void updateUnknownVin(final Optional<String> vin) {

		// Read without the lock; the setter compares again under the lock before writing.
		final Optional<String> current = this.vin;

		// case 1:
		if (current.isAbsent()) {

			// no unknown vin recorded -> nothing to reset
			return;
		}

		// case 2:
		if (vin.isAbsent()) {
			// vin has been removed
			setUnknownVin(Optional.Empty.instance());
			return;
		}

		// case 3:
		if (!current.get().equals(vin.get())) {
			// vin has been replaced
			setUnknownVin(Optional.Empty.instance());
			return;
		}
	}

}
