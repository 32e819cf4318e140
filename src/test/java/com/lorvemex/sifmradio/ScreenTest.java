/*
 * UI checks on the launched activity with no stream involved: page switching by button and swipe,
 * the volume bar and mute icon against Robolectric's audio manager, the web view's link routing
 * and error page, the offline dialog and the share chooser. touch builds single-pointer events at
 * y = 10 and sends them straight to a view, and icon reads which drawable the volume icon was made
 * from.
 */
package com.lorvemex.sifmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreenTest extends AppTest
{
	private static void touch(View view, int action, float x)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	private static void assertPage(MainActivity activity, int item, int title, int icon)
	{
		assertEquals(item, MainActivity.viewPager.getCurrentItem());
		// currentPage is one-based, one above the pager item.
		assertEquals(item + 1, MainActivity.currentPage);
		assertEquals(text(title), MainActivity.titleView.getText().toString());
		assertEquals(icon, shadowOf(activity.pageSwitchButton.getDrawable()).getCreatedFromResId());
	}

	private static int icon()
	{
		return shadowOf(MainActivity.volumeIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pageSwitchButtonAndSwipeTurnThePages()
	{
		MainActivity activity = launch();

		// The button turns to the other page and swaps the title and the icon.
		activity.pageSwitchButton.performClick();
		assertPage(activity, 1, R.string.title_2, R.drawable.back_new);
		activity.pageSwitchButton.performClick();
		assertPage(activity, 0, R.string.title_1, R.drawable.switch_page_new);

		int width = MainActivity.viewPager.getWidth();
		// A drag from 90% of the width leftward to 5% flings the pager to page 2.
		touch(MainActivity.viewPager, MotionEvent.ACTION_DOWN, width * 0.9f);
		for (float x = width * 0.8f; x > 0; x -= width * 0.1f)
			touch(MainActivity.viewPager, MotionEvent.ACTION_MOVE, x);
		touch(MainActivity.viewPager, MotionEvent.ACTION_UP, width * 0.05f);
		assertPage(activity, 1, R.string.title_2, R.drawable.back_new);

		// Play with no station active turns to page 2; the status comes back once on page 1.
		activity.pageSwitchButton.performClick();
		activity.findViewById(R.id.play).performClick();
		assertEquals(text(R.string.choose_station), status());
		// Back on page 1, the saved status text returns and the flag is cleared.
		activity.pageSwitchButton.performClick();
		assertEquals(text(R.string.welcome_small), status());
		assertFalse(activity.restoreStatusOnReturn);
	}

	@Test
	public void volumeBarAndIconSetTheMusicVolume()
	{
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Set before launch, so the posted first layout places the thumb; max / 2 is integer
		// division, e.g. 7 of 15.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		MainActivity activity = launch();
		float range = activity.volumeBar.getWidth() - activity.volumeThumb.getWidth();
		assertEquals(range * (max / 2) / max, activity.volumeThumb.getX(), 0.01f);
		assertEquals(R.drawable.volume_on, icon());

		// Past the bar's right end the slider clamps to the maximum volume and the thumb to the
		// end of its range.
		touch(activity.volumeBar, MotionEvent.ACTION_DOWN, activity.volumeBar.getWidth() + 50);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(range, activity.volumeThumb.getX(), 0.01f);

		// The left edge means volume 0, which also swaps the icon.
		touch(activity.volumeBar, MotionEvent.ACTION_DOWN, 0);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, activity.volumeThumb.getX(), 0.01f);
		assertEquals(R.drawable.volume_muted, icon());

		// Middle of the range, offset by half a thumb; the resulting volume is recorded for the
		// mute check.
		touch(activity.volumeBar, MotionEvent.ACTION_DOWN, range / 2 + activity.volumeThumb.getWidth() / 2);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The first icon tap mutes, the second restores the volume from before the mute.
		touch(MainActivity.volumeIcon, MotionEvent.ACTION_DOWN, 0);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.volume_muted, icon());
		touch(MainActivity.volumeIcon, MotionEvent.ACTION_DOWN, 0);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.volume_on, icon());
	}

	@Test
	public void webPageLoadsAndItsLinksOpen()
	{
		WebView webView = launch().webView;
		// With the network reported as available at launch, the page loads and no dialog is shown.
		assertEquals(text(R.string.web_url), shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// A mailto link is handed to another app as ACTION_VIEW, and the web view keeps its page.
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:radio@example.com"));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("mailto:radio@example.com", intent.getDataString());

		// A plain http link loads in the web view itself.
		client.shouldOverrideUrlLoading(webView, "http://localhost:8000/status.xsl");
		assertEquals("http://localhost:8000/status.xsl", shadowOf(webView).getLastLoadedUrl());

		// A load error shows the bundled error page.
		client.onReceivedError(webView, -2, "host lookup", "http://localhost:8000/x");
		assertEquals("file:///android_asset/error-page.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void linkRoutesToOtherApps()
	{
		WebView webView = launch().webView;
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// sms, tel and the two https links all leave the app with the URL as the intent's data.
		for (String url : new String[] { "sms:5550100", "tel:5550100", "https://web.facebook.com/radio", "https://api.whatsapp.com/send?text=hi" })
		{
			client.shouldOverrideUrlLoading(webView, url);
			assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
		}

		// The custom share scheme opens a chooser for a text/plain share.
		client.shouldOverrideUrlLoading(webView, "shareapps://app");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		// With no app to take them: tel does nothing, whatsapp says so, market falls back to the store's page.
		shadowOf(app).checkActivities(true);
		// checkActivities makes startActivity throw when nothing resolves the intent; for tel the
		// failure is caught and the link still counts as handled.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
		client.shouldOverrideUrlLoading(webView, "whatsapp://send?text=hi");
		assertEquals("Whatsapp belum terinstall di android anda...", ShadowToast.getTextOfLatestToast());
		client.shouldOverrideUrlLoading(webView, "market://details?id=com.lorvemex.sifmradio");
		// The market link falls back to its https page in the web view.
		assertEquals("https://play.google.com/store/apps/details?id=com.lorvemex.sifmradio", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void offlineDialogStaysUntilTheNetworkReturns()
	{
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network sends setupRadios down the dialog path.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View retry = dialog.findViewById(R.id.retry);
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());

		retry.performClick();
		// Neither a retry while offline nor a cancel closes the dialog.
		dialog.cancel();
		idle();
		assertTrue(dialog.isShowing());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// With the network back, retry dismisses the dialog and loads the page.
		retry.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(text(R.string.web_url), shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void shareOpensAChooserForTheApp()
	{
		MainActivity activity = launch();
		activity.findViewById(R.id.shareImage).performClick();

		// The fragment starts the chooser through its host activity, so it is recorded there.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(text(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
