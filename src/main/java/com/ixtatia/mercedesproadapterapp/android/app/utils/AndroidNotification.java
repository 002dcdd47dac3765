package com.ixtatia.mercedesproadapterapp.android.app.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements a notification for an android application.
 */
public final class AndroidNotification {

	/**
	 * Unboxed with intValue when posting, so it must not be null. Showing again with the same id
	 * replaces the earlier notification.
	 */
	public Long notificationId = -1L;
	public String title;
	public CharSequence text;
	public Class<?> targetActivity;
	public Class<?> targetService;
	public int icon;
	public String action;
	public Bundle extras;

	private final Context context;
	private long sharedNotificationId = -1L;
	private boolean silent = false;
	private boolean isGroupSummary;
	private boolean isOngoing;
	private Integer color;
	private String group;
	private boolean showWhen = true;
	private List<Action> actions;
	private int largeIcon;
	public boolean generateId;
	private Intent intent;
	public NotificationCompat.Style style;

	public AndroidNotification(Context context) {
		this.context = context;
		this.actions = new ArrayList<>();
	}

	/**
	 * Sets the color of the notification if supported.
	 *
	 * @param color color value in integer form
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Sets the target activity to navigate to on notification click
	 * and clears the target service.
	 *
	 * @param activity class object
	 */
	public void setTargetActivity(Class<?> activity) {
		targetActivity = activity;
		targetService = null;
	}

	/**
	 * Shows the notification using the passed settings.
	 */
	public void show() {
		// build notification from settings
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setGroupSummary(isGroupSummary);
		// Ongoing notifications stay after a tap; all others are dismissed when tapped.
		builder.setAutoCancel(!isOngoing);
		builder.setOngoing(isOngoing);

		// set notification color
		if (color != null) {
			 builder.setColor(color);
		}

		// set notification group
		if (!StringUtils2.isNullOrEmpty(group)) {
			builder.setGroup(group);
		}

		// set notification icon
		if (icon > 0) {
			builder.setSmallIcon(icon);
		}

		// set notification large icon
		if (largeIcon > 0) {
			// The bitmap is decoded from resources on every show call.
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
		}

		// set creation time
		if (showWhen) {
			builder.setShowWhen(true);
			builder.setWhen(Calendar.getInstance().getTimeInMillis());
		} else {
			builder.setShowWhen(false);
		}

		// add style for our notification
		if (style != null) {
			builder.setStyle(style);
		} else if (actions != null) {
			// add fallback style
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
			// add action buttons to our notification
			for (Action item : actions) {
				// Action titles are string resource ids resolved here. An unknown id makes
				// getString throw.
				builder.addAction(item.icon, context.getString(item.title), item.pendingIntent);
			}
		}

		// create intent and pending intent for target activity
		Intent intent = null;
		// Precedence is the preset intent, then the target activity, then the target service.
		if (this.intent != null) {
			intent = this.intent;
		} else if (targetActivity != null) {
			intent = new Intent(context, targetActivity);
		} else if (targetService != null) {
			intent = new Intent(context, targetService);
		}
		// add target extras, flags and action
		if (intent != null) {
			// When a preset intent is set, flags, extras and action are written into that same
			// object.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			if (extras != null) {
				intent.putExtras(extras);
			}

			if (action != null && !action.isEmpty()) {
				intent.setAction(action);
			}

			// Any intent is treated as an activity intent unless targetService is set, including a
			// preset intent.
			boolean isActivity = targetService == null;
			PendingIntent contentIntent = createPendingIntent(context, intent, isActivity);
			builder.setContentIntent(contentIntent);
		}

		// actually notify the user
		Notification notification = builder.build();
		// Set after build(), so these defaults replace whatever the builder put there.
		if (!silent) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;
		}
		NotificationManagerCompat
				.from(context)
				.notify(notificationId.intValue(), notification);
	}

	public static PendingIntent createPendingIntent(Context context, Intent intent, boolean isActivity) {
		// The millisecond clock truncated to int gives each PendingIntent its own request code, so
		// FLAG_UPDATE_CURRENT does not overwrite earlier ones. The low 32 bits can be negative.
		// Two calls in the same millisecond share a code.
		int requestCode = (int) System.currentTimeMillis();
		// Adds to the flags already on the intent. NEW_TASK together with CLEAR_TASK starts the
		// activity in a fresh task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent;
		if (isActivity) {
			contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			contentIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return contentIntent;
	}

	@Override
	public String toString() {
		return "AndroidNotification{" +
				"context=" + context +
				", notificationId=" + notificationId +
				", sharedNotificationId=" + sharedNotificationId +
				", title='" + title + '\'' +
				", text=" + text +
				", targetActivity=" + targetActivity +
				", targetService=" + targetService +
				", icon=" + icon +
				", largeIcon=" + largeIcon +
				", action='" + action + '\'' +
				", extras=" + extras +
				", silent=" + silent +
				", isGroupSummery=" + isGroupSummary +
				", isOngoing=" + isOngoing +
				", color=" + color +
				", group='" + group + '\'' +
				", showWhen=" + showWhen +
				", actions=" + actions +
				", generateId=" + generateId +
				", intent=" + intent +
				", style=" + style +
				'}';
	}

	/**
	 * Information for an action that can be added to the notification.
	 */
	public final static class Action {

		/**
		 * Package-private, so only code in this package can fill in an action.
		 */
		PendingIntent pendingIntent;
		int icon;
		@StringRes int title;
	}
}
