/*
 * Holds one measured diagnosis reading: a data id, a comparable value, a unit and a timestamp.
 * Equality and hashing use the id, the timestamp and the value but not the unit, so two readings
 * that differ only in unit compare equal. The timestamp is copied on the way in and on the way
 * out, so callers cannot change it through a shared Date, and getName turns the value into display
 * text.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

public final class MeasuredValueImpl implements DiagnosisValue {
   
	/**
	 * identifies the data carried by this object.
	 */
	public String dataId;
	
	@Override
	public final Object getValue() {
		return value;
	}
	
	private final Comparable<?> value;
	
	private final String unit;
	
	private final Date timestamp;
	
	
	
	protected MeasuredValueImpl(final String dataId, final Comparable<?> value, final String uom, final Date timestamp) {
		this.dataId = dataId;
		this.value = value;
		// A null unit becomes the empty string, so getUnit never returns null.
		this.unit = (uom != null) ? uom : "";
		this.timestamp = (timestamp == null) ? null : new Date(timestamp.getTime());
	}
	
	protected MeasuredValueImpl(final String dataId) {
		// Creates a reading with no value, an empty unit and no timestamp; getName then returns
		// the empty string.
		this(dataId, null, null, null);
	}
	
	@Override
	public final String getUnit() {
		return unit;
	}
	
	@Override
	public final Date getTimestamp() {
		return timestamp == null ? null : new Date(timestamp.getTime());
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null dataId makes hashCode throw a NullPointerException; equals handles null ids
		// through EqualsBuilder.
		result = prime * result + dataId.hashCode();
		result = prime * result + (timestamp == null ? 0 : timestamp.hashCode());
		result = prime * result + (value != null ? value.hashCode() : 0);
		return result;
	}

	@Override
	public final boolean equals(final Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if (obj == null || getClass() != obj.getClass()) {
			result = false;
		} else {
			final EqualsBuilder eb = new EqualsBuilder();
			final MeasuredValueImpl other = (MeasuredValueImpl) obj;
			eb.append(dataId, other.dataId);
			eb.append(timestamp, other.timestamp);
			eb.append(value, other.value);
			result = eb.isEquals();
		}
		return result;
	}

	@Override
	public final String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("MeasuredValue [dataId=");
		builder.append(dataId);
		builder.append(", value=");
		builder.append(value);
		builder.append(" , unit=");
		builder.append(unit);
		builder.append(", timestamp=");
		builder.append(timestamp);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public final String getName() {
		String name = "";
		if (value == null) {
			name = "";
		} else if (value instanceof Double || value instanceof Float) {
			// Double and Float values get exactly one fraction digit with the default locale's
			// pattern, so in an English locale 12.34 gives "12.3", 7.0 gives "7.0" and 1234.56
			// gives "1,234.6".
			final DecimalFormat currencyFormat = new DecimalFormat();
			currencyFormat.setMinimumFractionDigits(1);
			currencyFormat.setMaximumFractionDigits(1);
			name = currencyFormat.format(value);
		} else {
			name = value.toString();
		}
		
		return name;
	}

	@Override
	public final String getDescription() {
		// The data id doubles as the description, which MeasuredValueUtil.indexByDataId uses as
		// its map key.
		return dataId;
	}

	@Override
	public final Comparable<?> getComparableValue() {
		return value;
	}
	
}
