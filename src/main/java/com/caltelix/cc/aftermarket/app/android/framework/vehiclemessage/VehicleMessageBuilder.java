package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

/**
 * A builder for {@link VehicleMessage}.
 */
public final class VehicleMessageBuilder implements Buildable<VehicleMessage> {

	/** the message id */
	public UUID msgId;

	/** vehicle identification number */

	private String vin;

	/** timestamp */

	private long timestamp = -1;

	/** OBD adapter id */
	private String obdAdapterId;

	/** data values */
	private List<DataValue> dataValues;

	/** user name */
	private String userName;

	/** reason */
	public String reason;

	/**
	 * constructor.
	 */
	public VehicleMessageBuilder() {
		super();
	}

	/**
	 * constructor.
	 * @param instance vehicle message to copy
	 */
	public VehicleMessageBuilder(final VehicleMessage instance) {
		super();

		Validate.notNull(instance);

		// Shares the source message's dataValues list rather than copying it. msgId has no setter
		// and is set only here or through the public field.
		msgId = instance.getMsgId();
		vin = instance.getVin();
		timestamp = instance.getTimestamp();
		obdAdapterId = instance.getObdAdapterId();
		reason = instance.getReason();
		dataValues = instance.getDataValues();
		userName = instance.getUserName();
	}

	@Override
	public final VehicleMessage build() {
		return buildMessage();
	}

	public final VehicleMessage buildMessage() {
		// A null reason selects the six-argument constructor, because the seven-argument one would
		// reject null.
		if (reason == null) {
			// Unset fields fail here: timestamp stays -1, and vin, obdAdapterId, userName or
			// dataValues stay null until their setters run.
			return new VehicleMessage(msgId, vin, timestamp, obdAdapterId, dataValues, userName);
		}

		return new VehicleMessage(msgId, vin, timestamp, obdAdapterId, reason, dataValues, userName);
	}

	/**
	 * Sets a vin value.
	 *
	 * @param vin vin value
	 * @return this builder
	 */
	public final VehicleMessageBuilder setVin(final String vin) {
		this.vin = Validate.notEmpty(vin);

		return this;
	}

	/**
	 * Sets a timestamp value.
	 *
	 * @param timestamp timestamp value
	 * @return this builder
	 */
	public final VehicleMessageBuilder setTimestamp(final long timestamp) {
		Validate.isTrue(timestamp >= 0);
		this.timestamp = timestamp;

		return this;
	}

	/**
	 * Sets a obdAdapterId value.
	 *
	 * @param obdAdapterId obdAdapterId value
	 * @return this builder
	 */

	public final VehicleMessageBuilder setObdAdapterId(final String obdAdapterId) {
		this.obdAdapterId = Validate.notEmpty(obdAdapterId);

		return this;
	}

	/**
	 * Sets a reason value.
	 *
	 * @param reason reason value
	 * @return this builder
	 */
	public final VehicleMessageBuilder setReason(final String reason) {
		// Null is allowed and produces a message without a reason.
		this.reason = reason;

		return this;
	}

	/**
	 * Sets a dataValues value.
	 *
	 * @param dataValues dataValues value
	 * @return this builder
	 */
	public final VehicleMessageBuilder setDataValues(final List<DataValue> dataValues) {
		this.dataValues = Validate.notNull(dataValues);

		return this;
	}

	/**
	 * Sets a userName value.
	 *
	 * @param userName userName value
	 * @return this builder
	 */
	public final VehicleMessageBuilder setUserName(final String userName) {
		this.userName = Validate.notEmpty(userName);

		return this;
	}
}
