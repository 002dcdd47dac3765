package com.ixtatia.mercedesproadapterapp.android.app.manager.signal;

import android.media.MediaPlayer;

/**
 * Listener that releases all resources after {@link MediaPlayer} has finished playback.
 */
final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

	/** Singleton object. */
	private static final ReleasePlayerListener INSTANCE = new ReleasePlayerListener();

	/** Singleton. */
	private ReleasePlayerListener() {
		// empty
	}

	/**
	 * Singleton.
	 *
	 * @return Singleton of the listener.
	 */
	public static MediaPlayer.OnCompletionListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reset comes before release. The listener keeps no state, so one instance serves every
		// player.
		mp.reset();
		mp.release();
	}
}
