/*
 * Cancels the posted notification whenever Android creates this service, and asks to be created
 * again after the process dies, so a killed app leaves no uncleared notification behind.
 */
package com.lorvemex.sifmradio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound and started at launch, and sticky: when Android creates it again after the app's process
 * was killed, it cancels the no-clear notification that NotificationHelper posted.
 */
public class KillNotificationsService extends Service
{
	/** The id NotificationHelper posts under. */
	static final int notificationId = 1;

	private final IBinder binder = new KillBinder();

	class KillBinder extends Binder
	{
		/**
		 * Gives a bound client direct access to the service instance.
		 */
		final KillNotificationsService service = KillNotificationsService.this;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY makes Android create the service again, and so run onCreate's cancel again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
}
