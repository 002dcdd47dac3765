/*
 * Forwards the device boot-completed broadcast to the application object through BootListener.
 */
package com.ixtatia.mercedesproadapterapp.android.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BootReceiver extends BroadcastReceiver {

	public interface BootListener {
		
		void onBootCompleted();
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		 // Any other action delivered here is ignored.
		 if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			 // Throws ClassCastException unless the application class implements BootListener.
			 BootListener bootListener = (BootListener) context.getApplicationContext();
			 bootListener.onBootCompleted();
		 }
	}
}
