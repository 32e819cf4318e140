/*
 * Drives playback against the local Station: play, next and previous, row taps, titles from ICY
 * metadata, an unreachable host, a phone call, and the title rules of MetadataUpdater and
 * StreamMetadataReader. Buttons act on the main thread, but connecting and title updates happen on
 * other threads, so the tests poll with waitFor. ready treats playback as settled once the player
 * runs and the buffering animation is cleared.
 */
package com.lorvemex.sifmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TableLayout;

import java.io.IOException;
import java.net.URL;

import org.junit.Test;

public class PlaybackTest extends AppTest
{
	private static boolean ready()
	{
		// hideBuffering clears this animation, so null means buffering ended.
		return RadioPlayer.isPlaying() && MainFragment.getLoadingView().getAnimation() == null;
	}

	private void assertLabels(int index)
	{
		assertEquals(app.getResources().getStringArray(R.array.station_names)[index], MainActivity.statusView.getText().toString());
		assertEquals(app.getResources().getStringArray(R.array.station_frequencies)[index], MainActivity.frequencyView.getText().toString());
	}

	@Test
	public void playButtonPlaysTheActiveStationAndStopsIt() throws Exception
	{
		try (Station station = new Station())
		{
			MainActivity activity = launch();
			View play = activity.findViewById(R.id.play);

			// No row is active yet, so play goes through onNothingPlaying.
			play.performClick();
			assertEquals(text(R.string.choose_station), status());
			assertEquals(1, MainActivity.viewPager.getCurrentItem());
			assertTrue(activity.restoreStatusOnReturn);

			activity.findViewById(R.id.next).performClick();
			// next started row 0, so this play press stops it.
			play.performClick();
			assertFalse(RadioPlayer.isPlaying());
			idle();

			// A third press reconnects: the connecting text shows at once, the buffering animation
			// after the looper runs.
			play.performClick();
			assertEquals(text(R.string.connecting), status());
			idle();
			assertNotNull(MainFragment.getLoadingView().getAnimation());
			waitFor(PlaybackTest::ready);
			// The player's user agent, as the station received it.
			assertTrue(station.userAgent.matches("RadioStreaming/1\\.0 \\(Android .*\\) ExoPlayerLib/2\\.0\\.2"));
		}
	}

	@Test
	public void nextAndPreviousStepThroughTheStationsWithoutWrapping() throws Exception
	{
		try (Station station = new Station())
		{
			MainActivity activity = launch();
			View next = activity.findViewById(R.id.next);
			View previous = activity.findViewById(R.id.prev);
			TableLayout table = (TableLayout) activity.findViewById(R.id.table);

			previous.performClick();
			assertFalse(RadioPlayer.isPlaying());

			// The first next activates row 0, the second row 1.
			next.performClick();
			next.performClick();
			assertLabels(1);
			assertFalse(((RadioStation) table.getChildAt(0)).isActive());
			assertTrue(((RadioStation) table.getChildAt(1)).isActive());
			waitFor(PlaybackTest::ready);

			// Index 2 is the last row, so the second next stays there; three previous presses go
			// 2, 1, 0 and the third stays at 0.
			next.performClick();
			next.performClick();
			assertLabels(2);
			previous.performClick();
			previous.performClick();
			previous.performClick();
			assertLabels(0);
			assertTrue(RadioPlayer.isPlaying());

			// A step while that station still connects stops it too.
			idle();
			next.performClick();
			waitFor(PlaybackTest::ready);
			// Leaves time for stopped streams to close, so players counts only the live one.
			Thread.sleep(500);
			assertEquals(1, station.players.get());
		}
	}

	@Test
	public void stationListShowsEveryStationAndATapPlaysIt() throws Exception
	{
		try (Station station = new Station())
		{
			MainActivity activity = launch();
			TableLayout table = (TableLayout) activity.findViewById(R.id.table);
			String[] names = app.getResources().getStringArray(R.array.station_names);
			String[] urls = app.getResources().getStringArray(R.array.station_urls);

			// One row per station name, in array order.
			assertEquals(names.length, table.getChildCount());
			for (int i = 0; i < names.length; i++)
			{
				assertEquals(names[i], ((RadioStation) table.getChildAt(i)).getName());
				assertEquals(urls[i], ((RadioStation) table.getChildAt(i)).getUrl());
			}

			RadioStation row = (RadioStation) table.getChildAt(2);
			row.performClick();
			assertLabels(2);
			assertTrue(row.isActive());
			assertEquals(0xFF1565C0, ((ColorDrawable) row.getBackground()).getColor());
			waitFor(PlaybackTest::ready);
		}
	}

	@Test
	public void nowPlayingShowsTheStreamTitle() throws Exception
	{
		try (Station station = new Station())
		{
			station.metadata = "StreamTitle='Café – Song (Live)';";
			launch().findViewById(R.id.next).performClick();
			// The title is upper-cased and " (" becomes " \n(".
			waitFor(() -> status().equals("CAFÉ – SONG \n(LIVE)"));

			station.metadata = "StreamTitle='';";
			// An empty title falls back to the location text.
			waitFor(() -> status().equals(text(R.string.radio_location)));
		}
	}

	@Test
	public void anUnreachableStationShowsOffline() throws Exception
	{
		// With no Station open the connection is refused, and the status turns to radio_offline.
		launch().findViewById(R.id.next).performClick();
		waitFor(() -> status().equals(text(R.string.radio_offline)));
	}

	@Test
	public void metadataUpdaterTitleRules()
	{
		// The StatusThread is never started; run is called directly on the test thread.
		MetadataUpdater updater = new MetadataUpdater(new StatusThread(launch()));
		// An ad marker becomes the break text, a trailing " -" is dropped, a single parenthesis
		// group moves to its own line, and two groups stay as they are.
		String[][] cases = {
			{ "AD ~+ 30", "COMMERCIAL BREAK" },
			{ "ARTIST - SONG -", "ARTIST - SONG" },
			{ "SONG (LIVE)", "SONG \n(LIVE)" },
			{ "A (B) (C)", "A (B) (C)" },
		};
		for (String[] c : cases)
		{
			RadioPlayer.currentTrack = c[0];
			updater.run();
			assertEquals(c[1], status());
		}

		PhoneCallListener.resumeAfterCall = true;
		updater.run();
		assertEquals(text(R.string.resume), status());
	}

	@Test
	public void streamMetadataReaderReadsTheTitleOrFails() throws Exception
	{
		// The Station ignores the path.
		URL url = new URL("http://localhost:8000/pop");
		try (Station station = new Station())
		{
			// The apostrophes inside the title end nothing; only "';" closes it.
			station.metadata = "StreamTitle='Rock 'n' Roll';StreamUrl='';";
			assertEquals("Rock 'n' Roll", new StreamMetadataReader(url, app).readTitle());
			station.metadata = "StreamUrl='';";
			assertEquals("", new StreamMetadataReader(url, app).readTitle());
		}
		// After close the port refuses connections, which surface as IOException.
		assertThrows(IOException.class, () -> new StreamMetadataReader(url, app).readTitle());
	}

	@Test
	public void aCallStopsPlaybackAndPlayResumes() throws Exception
	{
		try (Station station = new Station())
		{
			MainActivity activity = launch();
			activity.findViewById(R.id.next).performClick();
			waitFor(PlaybackTest::ready);

			// Ringing stops playback and marks it for resume.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
			assertFalse(RadioPlayer.isPlaying());
			assertTrue(PhoneCallListener.resumeAfterCall);
			waitFor(() -> status().equals(text(R.string.resume)));

			// Play clears the mark and plays the active row again.
			activity.findViewById(R.id.play).performClick();
			assertFalse(PhoneCallListener.resumeAfterCall);
			waitFor(PlaybackTest::ready);
		}
	}
}
