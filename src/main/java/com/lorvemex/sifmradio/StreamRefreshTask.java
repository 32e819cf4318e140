package com.lorvemex.sifmradio;

import java.net.URL;
import java.util.TimerTask;

class StreamRefreshTask extends TimerTask
{
	final RadioPlayer player;

	StreamRefreshTask(RadioPlayer radioplayer)
	{
		player = radioplayer;
	}

	@Override
	public void run()
	{
		// Runs on the Timer thread every 2 s and reads the title only while playing.
		if (RadioPlayer.playing)
		{
			try
			{

				URL url = new URL (player.station.getUrl());
				StreamMetadataReader reader = new StreamMetadataReader(url, player.context);
				String title = reader.readTitle();
				// Reads the bytes back as UTF-8, so a UTF-8 title decoded as Latin-1 is repaired
				// ("Ã©" becomes "é"), then uppercases.
				RadioPlayer.currentTrack = new String(title.getBytes("ISO-8859-1"), "UTF-8").toUpperCase();

			}

			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
