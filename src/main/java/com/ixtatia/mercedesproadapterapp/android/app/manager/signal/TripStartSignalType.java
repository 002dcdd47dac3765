package com.ixtatia.mercedesproadapterapp.android.app.manager.signal;

import android.support.annotation.StringRes;

import com.ixtatia.mercedesproadapterapp.android.R;

/**
 * Describes supported trip start signal types.
 */
public enum TripStartSignalType {
	/** Mercedes signal sound. */
	MERCEDES(0, R.string.settingsGeneralItemSoundsOptionPro),

	/** Default signal. */
	DEFAULT(1, R.string.settingsGeneralItemSoundsStandard),

	/** Signaling disabled. */
	NONE(2, R.string.settingsGeneralItemSoundsDisabled);

	/** System id of integer type. */
	public final int id;

	/** Text resource identifier. */
	public final int textResId;

	/**
	 * fromId returns the first constant whose id matches, so each id must stay unique.
	 */
	TripStartSignalType(int id, @StringRes int textResId) {
		this.id = id;
		this.textResId = textResId;
	}

    /**
     * Converts id to trip start signal type.
     *
     * @param id One of trip start signal ids.
     * @return One of defined {@link TripStartSignalType}, or {@code null} if the id is unknown.
     */
	public static TripStartSignalType fromId(int id) {
		// Stays null when no constant carries the id; for example, fromId(5) returns null.
		TripStartSignalType returnType = null;
		TripStartSignalType[] values = TripStartSignalType.values();
		for (TripStartSignalType value : values) {
			if (value.id == id) {
				returnType = value;
				break;
			}
		}
		return returnType;
	}
}
