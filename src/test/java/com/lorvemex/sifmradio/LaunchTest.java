package com.lorvemex.sifmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import org.junit.Test;

public class LaunchTest extends AppTest
{
	@Test
	public void launchShowsPageOneAndStartsEverything()
	{
		MainActivity activity = launch();

		assertEquals(0, MainActivity.viewPager.getCurrentItem());
		assertEquals(text(R.string.title_1), MainActivity.titleView.getText().toString());
		assertEquals(text(R.string.welcome_small), MainFragment.getLocationView().getText().toString());
		assertNotEquals(Typeface.DEFAULT, MainFragment.getLocationView().getTypeface());
		assertTrue(MainActivity.updaterRunning);
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof StatusThread));
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		assertTrue(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener() instanceof PhoneCallListener);

		idleFor(3000);
		assertEquals(R.drawable.image_blur, shadowOf(MainFragment.backgroundLayout.getBackground()).getCreatedFromResId());
		assertNotNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
	}
}
