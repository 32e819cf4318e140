/*
 * Builds and posts the single ongoing player notification, whose text mirrors the fragment's
 * location view, and cancels it through a static manager. show must have run before
 * cancelNotification, because the manager field is set only there. The location view must already
 * exist, since its text is read on each show.
 */
package com.lorvemex.sifmradio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper 
{
	private static NotificationManager notificationManager;

	private Context context;
	private NotificationCompat.Builder builder;

	public NotificationHelper(Context context) 
	{
		this.context = context; 
	}

	public void show(String titleString, boolean mainActivityLive) 
	{ 
		Intent resultIntent;
		
		// When the activity is not live, a tap reopens it, reusing an existing instance through
		// CLEAR_TOP and SINGLE_TOP; when it is live, an empty intent is used.
		if (!mainActivityLive)
		{
			resultIntent = new Intent(context, MainActivity.class); 
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		}
		
		else
			resultIntent = new Intent(); 

		// FLAG_ONE_SHOT means the tap intent can be sent only once.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT); 

		// If the location text equals the radio_location string, the notification shows
		// title_notification instead; any other status text is shown as it is.
		String trackString = MainFragment.getLocationView().getText().toString().equals(context.getString(R.string.radio_location)) ? context.getString(R.string.title_notification) : MainFragment.getLocationView().getText().toString();

		builder = new NotificationCompat.Builder(context); 
		builder.setContentTitle(titleString);
		builder.setContentText(trackString);
		builder.setSmallIcon(R.drawable.ic_stat_transmission4);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
		builder.setContentIntent(resultPendingIntent);
		// A when of 0 fixes the timestamp at the epoch instead of the time of posting.
		builder.setWhen(0L);

		// Stored statically so that cancelNotification, which has no context, can reach it.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();

		// FLAG_NO_CLEAR keeps it through "clear all". The fixed id makes each call replace the
		// previous one.
		notification.flags |= Notification.FLAG_NO_CLEAR; 
		notificationManager.notify(KillNotificationsService.notificationId, notification); 
	} 

	public static void cancelNotification() 
	{ 
		notificationManager.cancel(KillNotificationsService.notificationId); 
	}

}
