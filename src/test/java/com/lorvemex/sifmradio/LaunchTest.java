/*
 * Checks the launch wiring, the notification's content and refresh, the kill service's sticky
 * re-creation and the back-key exit. Notifications are read from Robolectric's shadow manager
 * under id 1, and most checks first idle 3 s of looper time, when the notification and the
 * background first appear.
 */
package com.lorvemex.sifmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest
{
	private Notification notification()
	{
		// Id 1 is KillNotificationsService.notificationId.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private static String contentText(Notification notification)
	{
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void launchShowsPageOneAndStartsEverything()
	{
		launch();

		assertEquals(0, MainActivity.viewPager.getCurrentItem());
		assertEquals(text(R.string.title_1), MainActivity.titleView.getText().toString());
		assertEquals(text(R.string.welcome_small), status());
		// The location text gets a custom typeface, not the default.
		assertNotEquals(Typeface.DEFAULT, MainFragment.getLocationView().getTypeface());
		assertTrue(MainActivity.updaterRunning);
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof StatusThread));
		// One bound connection, to KillNotificationsService.
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		assertTrue(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener() instanceof PhoneCallListener);

		idleFor(3000);
		assertEquals(R.drawable.image_blur, shadowOf(MainFragment.backgroundLayout.getBackground()).getCreatedFromResId());
		assertNotNull(notification());
	}

	@Test
	public void notificationShowsTheStatusAndFollowsTheTitle() throws Exception
	{
		launch();
		idleFor(3000);
		assertEquals(text(R.string.radio_name), notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text(R.string.welcome_small), contentText(notification()));
		assertTrue((notification().flags & Notification.FLAG_NO_CLEAR) != 0);

		// Paused, activityLive is false and the notification then follows
		// RadioPlayer.currentTrack; waitFor is needed because StatusThread updates it from its own
		// thread.
		controller.pause();
		RadioPlayer.currentTrack = "ARTIST - SONG";
		waitFor(() -> contentText(notification()).equals("ARTIST - SONG"));
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());

		Notification posted = notification();
		Thread.sleep(1500);
		idle();
		// The same object after 1.5 s shows that an unchanged text is not posted again.
		assertSame(posted, notification());
	}

	@Test
	public void notificationHelperIntentAndTextRules()
	{
		MainActivity activity = launch();

		MainFragment.setLocationText(text(R.string.radio_location));
		// A live activity with the location text gives the fixed title_notification text and an
		// intent with no component.
		new NotificationHelper(activity).show("title", true);
		assertEquals(text(R.string.title_notification), contentText(notification()));
		assertNull(shadowOf(notification().contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void killServiceIsStartedStickyAndClearsTheNotificationWhenCreatedAgain()
	{
		launch();
		// Launch also started the service, besides binding it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(KillNotificationsService.class.getName(), started.getComponent().getClassName());
		idleFor(3000);
		assertNotNull(notification());

		// As Android creates it again after the app's process was killed.
		KillNotificationsService service = Robolectric.buildService(KillNotificationsService.class, started).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
		// Creating the service cancelled the notification posted before.
		assertNull(notification());
	}

	@Test
	public void backKeyStopsPlaybackClearsTheNotificationAndEndsTheProcess() throws Exception
	{
		// -1 means no exit was attempted yet.
		AtomicInteger exitStatus = new AtomicInteger(-1);
		// StatusThread's System.exit must not end the test JVM.
		System.setSecurityManager(new SecurityManager()
		{
			// Allows everything else, including setting the security manager back to null in
			// finally.
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int status)
			{
				// Only StatusThread's exit is blocked; the status is recorded first, then the
				// exception stops System.exit on that thread.
				if (Thread.currentThread() instanceof StatusThread)
				{
					exitStatus.set(status);
					throw new SecurityException("exit kept from the test JVM");
				}
			}
		});
		try
		{
			MainActivity activity = launch();
			// With no station active, next plays the first row.
			activity.findViewById(R.id.next).performClick();
			idleFor(3000);
			assertTrue(RadioPlayer.isPlaying());
			assertNotNull(notification());

			// A key down and up pair reaches onBackPressed.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(RadioPlayer.isPlaying());
			assertNull(notification());
			assertTrue(MainActivity.exiting);
			assertFalse(MainActivity.updaterRunning);
			assertTrue(activity.isFinishing());

			// Polls up to 5 s for StatusThread to try to exit.
			for (int i = 0; i < 50 && exitStatus.get() < 0; i++)
				Thread.sleep(100);
			// The process would have ended with status 0.
			assertEquals(0, exitStatus.get());
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}
}
