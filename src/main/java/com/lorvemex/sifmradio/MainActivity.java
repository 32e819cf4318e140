/*
 * Builds the two-page screen and wires its buttons, pager, volume controls, call listener and
 * notification service, then starts StatusThread, which runs while updaterRunning is true.
 * Listeners, fragments and the player reach the views and flags through static fields, and reach
 * the static helpers below through instance, so onCreate must have run before any of them is
 * called. A back press stops playback, cancels the notification and clears updaterRunning so the
 * process can end.
 */
package com.lorvemex.sifmradio;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The start: page 1 (MainFragment) and page 2 (RadiosFragment) in a pager, the player bar and the
 * volume row. Views and state that the listeners reach sit in static fields.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener
{
	static String nowPlaying = "";
	static boolean exiting = false;
	static boolean updaterRunning = false;
	static TextView statusView;
	static TextView frequencyView;
	static TextView titleView;
	static ViewPager viewPager;
	/**
	 * One-based page number, one above viewPager's zero-based item.
	 */
	static int currentPage = 1;
	static int pageScrollOffset;
	static AudioManager audioManager;
	static ImageView volumeIcon;
	/**
	 * Set in onCreate; the static helpers dereference it, so they fail until an activity has been
	 * created.
	 */
	private static MainActivity instance;

	WebView webView;
	String lastNotifiedText = "";
	/**
	 * True only between onResume and onPause.
	 */
	boolean activityLive;
	ImageView pageSwitchButton;
	/**
	 * Set when play found no station and turned to page 2, so the status text is put back once
	 * page 1 shows again.
	 */
	boolean restoreStatusOnReturn;
	int savedVolume;
	LinearLayout volumeBar;
	LinearLayout volumeThumb;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Stored first, before any listener or the status thread can call a static helper that
		// uses it.
		instance = this;

		titleView = (TextView) findViewById(R.id.title);
		statusView = (TextView) findViewById(R.id.stationName);
		frequencyView = (TextView) findViewById(R.id.frequency);
		pageSwitchButton = (ImageView) findViewById(R.id.pageSwitch);
		pageSwitchButton.setOnClickListener(new PagerToggleClickListener(this));
		findViewById(R.id.prev).setOnClickListener(this);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				// Item 0 is the player page, item 1 the station list that onNothingPlaying turns
				// to.
				return position == 0 ? new MainFragment() : new RadiosFragment();
			}

			@Override
			public int getCount()
			{
				return 2;
			}
		});
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		volumeIcon = (ImageView) findViewById(R.id.volumeIcon);
		volumeBar = (LinearLayout) findViewById(R.id.volumeBar);
		volumeThumb = (LinearLayout) findViewById(R.id.volumeThumb);
		volumeIcon.setOnTouchListener(new VolumeMuteTouchListener(this));
		volumeBar.setOnTouchListener(new VolumeSliderTouchListener(this, audioManager, volumeBar, volumeThumb));
		// Runs once the bar is laid out and has its width.
		volumeBar.post(new Runnable()
		{
			@Override
			public void run()
			{
				updateVolumeSlider(audioManager, volumeBar, volumeThumb);
			}
		});

		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
		// BIND_AUTO_CREATE creates the service if it is not running, which also runs its cancel in
		// onCreate.
		bindService(new Intent(this, KillNotificationsService.class), new NotificationServiceConnection(this), BIND_AUTO_CREATE);

		// Set before start, since StatusThread ends the process once this flag is false.
		updaterRunning = true;
		new StatusThread(this).start();
	}

	/**
	 * Page 2: the station rows in the table and the web page, or the offline dialog.
	 */
	void setupRadios(View view)
	{
		String[] names = getResources().getStringArray(R.array.station_names);
		String[] frequencies = getResources().getStringArray(R.array.station_frequencies);
		String[] urls = getResources().getStringArray(R.array.station_urls);
		ArrayList<RadioStation> stations = new ArrayList<RadioStation>();

		// The three arrays are parallel by index; the loop is bounded by names, so a shorter
		// frequency or URL array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++)
			stations.add(new RadioStation(this, names[i], frequencies[i], urls[i]));

		new RadioListLayout(this, stations, (TableLayout) view.findViewById(R.id.table)).populate(statusView, frequencyView);

		webView = (WebView) view.findViewById(R.id.webView);
		webView.setWebViewClient(new LinkWebViewClient(this));

		// Offline, nothing is loaded; the dialog's retry and cancel listeners keep it up until the
		// network returns.
		if (isNetworkAvailable())
			webView.loadUrl(getResources().getString(R.string.web_url));

		else
		{
			Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_offline);
			dialog.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this, dialog));
			dialog.setOnCancelListener(new DialogCancelListener(this, dialog));
			dialog.show();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.play:
			// A manual press drops any resume left pending by a call.
			PhoneCallListener.resumeAfterCall = false;

			// Toggles: stops the stream when it is playing; otherwise step 0 plays the active row,
			// or turns to page 2 when no row is active.
			if (RadioPlayer.isPlaying())
				RadioPlayer.stopPlayback();
			else
				RadioListLayout.step(0, frequencyView, statusView);

			break;

		case R.id.next:
			// The steps stop at the ends of the list instead of wrapping.
			RadioListLayout.step(1, frequencyView, statusView);
			break;

		case R.id.prev:
			RadioListLayout.step(-1, frequencyView, statusView);
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		activityLive = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		activityLive = false;
	}

	/**
	 * The back key exits: StatusThread ends the process once updaterRunning is cleared.
	 */
	@Override
	public void onBackPressed()
	{
		if (RadioPlayer.isPlaying())
			RadioPlayer.stopPlayback();

		// The helper's manager is cached by its first show, 3 s after launch.
		try
		{
			NotificationHelper.cancelNotification();
		}
		catch (Exception e)
		{
			e.getMessage();
		}

		exiting = true;
		updaterRunning = false;
		finish();
	}

	boolean isNetworkAvailable()
	{
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no network, which counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Puts the thumb where the music volume is on the bar, the reverse of VolumeSliderTouchListener.
	 */
	void updateVolumeSlider(AudioManager manager, LinearLayout bar, LinearLayout thumb)
	{
		int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Maps volume 0..max onto 0..(bar width minus thumb width); the float divisor keeps the
		// fraction, e.g. bar 300, thumb 40, volume 5 of 15 gives 260 × 5 / 15 ≈ 86.7.
		thumb.setX((bar.getWidth() - thumb.getWidth()) * volume / (float) manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeIcon.setImageResource(volume == 0 ? R.drawable.volume_muted : R.drawable.volume_on);
	}

	static void showNotification(String title, boolean mainActivityLive)
	{
		// A new helper on every call, built on the latest activity.
		new NotificationHelper(instance).show(title, mainActivityLive);
	}

	static void onNothingPlaying()
	{
		MainFragment.setLocationText(instance.getString(R.string.choose_station));
		// Animated turn to the station list.
		viewPager.setCurrentItem(1, true);
		instance.restoreStatusOnReturn = true;
	}

	static void showBuffering()
	{
		MainFragment.getLoadingView().setVisibility(View.VISIBLE);
		new SlideAnimator(MainFragment.getLoadingView()).startAnimation();
	}

	static void hideBuffering()
	{
		// A cleared animation is what PlaybackTest waits for as the end of buffering.
		new SlideAnimator(MainFragment.getLoadingView()).clearAnimation();
		MainFragment.getLoadingView().setVisibility(View.INVISIBLE);
	}

	static void showConnecting()
	{
		MainFragment.setLocationText(instance.getString(R.string.connecting));
	}
}
