package com.ixtatia.mercedesproadapterapp.android.app.manager.signal;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ixtatia.mercedesproadapterapp.android.R;

import javax.inject.Inject;

import rx.Observable;

/**
 * {@link TripStartSignalListener} implementation. When signaling is requested, plays the requested signal if the
 * phone is in normal ringer mode, or vibrates for {@link #VIBRATE_DURATION_MS} ms if the phone is in vibrate mode.
 * If "Silent" mode is selected no signalling occurs.
 */
public final class TripStartSignalPlayer implements TripStartSignalListener {

	/** Vibration time when in vibrate mode. */
	public static int VIBRATE_DURATION_MS = 1000;

	/** Context used for system services and playback. */
	final Context context;

	@Inject
	public TripStartSignalPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Vibrate the phone for given duration.
	 *
	 * @param durationMs Duration in milliseconds.
	 */
	@SuppressWarnings("deprecation")
	private void vibrate(final long durationMs) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(durationMs);
	}

	/**
	 * Starts playback using given {@link MediaPlayer} and gain settings. The player is released once playback has
	 * completed.
	 *
	 * @param mediaPlayer Media player that will play the sound.
	 * @param volumeGain  Volume gain.
	 */
	static void startPlayback(MediaPlayer mediaPlayer, float volumeGain) {
		mediaPlayer.setVolume(volumeGain, volumeGain);
		// The shared listener resets and releases the player on completion, so it must not be
		// reused after start.
		mediaPlayer.setOnCompletionListener(ReleasePlayerListener.getInstance());
		// Looping stays off because a looping player never completes and would never be released.
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}

	@Override
	public void onSignal(TripStartSignalType signal) {
		// Ringer mode and ring-stream volume are read once per call, so each signal follows the
		// phone state at that moment.
		AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = manager.getRingerMode();
		float volume = (float) manager.getStreamVolume(AudioManager.STREAM_RING)
				/ manager.getStreamMaxVolume(AudioManager.STREAM_RING);

		// NONE does nothing. DEFAULT plays the system notification sound. Every other type falls
		// to the default branch, which plays the bundled raw sound.
		switch (signal) {
			case NONE:
				break;
			case DEFAULT:
				// Silent ringer mode matches no case, so nothing plays or vibrates.
				switch (ringerMode) {
					case (AudioManager.RINGER_MODE_VIBRATE):
						vibrate(VIBRATE_DURATION_MS);
						break;
					case (AudioManager.RINGER_MODE_NORMAL):
						final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						Observable.create(new Observable.OnSubscribe() {
							@Override
							public void call(Object o) {
								MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
								if (mediaPlayer != null) {
									startPlayback(mediaPlayer, volume);
								}
							}
						}).subscribeOn(rx.schedulers.Schedulers.computation()).subscribe();
						break;
				}
				break;
			default:
				// As above, silent mode neither plays nor vibrates.
				switch (ringerMode) {
					case (AudioManager.RINGER_MODE_VIBRATE):
						vibrate(VIBRATE_DURATION_MS);
						break;
					case (AudioManager.RINGER_MODE_NORMAL):
						Observable.create(new Observable.OnSubscribe() {
							@Override
							public void call(Object o) {
								MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.mercedes_me_sound);
								if (mediaPlayer != null) {
									startPlayback(mediaPlayer, volume);
								}
							}
						}).subscribeOn(rx.schedulers.Schedulers.computation()).subscribe();
						break;
				}
				break;
		}
	}
}
