/*
 * Reacts to the binding of the notification-killing service. It starts that service through the
 * binder's service reference, so the service keeps running beyond the binding. It then posts a
 * basic notification titled with the radio name under the shared notification id. Tapping that
 * notification opens MainActivity.
 */
package com.lorvemex.sifmradio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

class NotificationServiceConnection
implements ServiceConnection
{
	final MainActivity activity;

	NotificationServiceConnection(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		((KillNotificationsService.KillBinder)ibinder).service.startService(new Intent(activity, KillNotificationsService.class));
		Intent intent = new Intent(activity, MainActivity.class);
		// Request code 0 and flags 0: the notification opens MainActivity with no reuse flags set.
		PendingIntent pendingintent = PendingIntent.getActivity(activity, 0, intent, 0);
		NotificationManager notificationmanager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(activity);
		builder.setContentTitle(activity.getResources().getString(R.string.radio_name));
		builder.setSmallIcon(R.drawable.ic_stat_transmission4);
		builder.setContentIntent(pendingintent);
		Notification notification = builder.build();
		// Uses the same id as NotificationHelper, so a later show() replaces this notification and
		// cancelNotification removes it.
		notificationmanager.notify(KillNotificationsService.notificationId, notification);
	}

	/**
	 * Nothing is undone on disconnect; the notification stays posted.
	 */
	@Override
	public void onServiceDisconnected(ComponentName componentname)
	{
	}
}
