package com.ixtatia.mercedesproadapterapp.android.app.manager.signal;

/**
 * Interface that describes the listener for trip start signaling.
 */
public interface TripStartSignalListener {
	/**
	 * Called to signal the trip start to the user.
	 *
	 * @param type Type of the signal to use.
	 */
	void onSignal(TripStartSignalType type);
}
