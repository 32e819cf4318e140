/*
 * Stand-in for ExoPlayer 2.0.x's SimpleExoPlayer (not served), with only the members that
 * RadioPlayer uses. It plays no sound. On play it opens the media source's URL with the data
 * source's user agent on its own thread, reports buffering, then ready once bytes arrive, reads on
 * until stop() (idle), and reports an ExoPlaybackException when the URL can't be read; release()
 * stops it with no more reports. Listeners hear it on the Looper of the thread that made the player.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer
{
	private final Handler handler = new Handler(Looper.myLooper());
	private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
	private ExtractorMediaSource source;
	private volatile boolean stopped;
	private volatile InputStream stream;

	/**
	 * Only stores the source, where ExoPlayer starts loading and reports buffering here.
	 */
	public void prepare(ExtractorMediaSource mediaSource)
	{
		source = mediaSource;
	}

	/**
	 * False does nothing here, unlike ExoPlayer, which pauses playback.
	 */
	public void setPlayWhenReady(boolean playWhenReady)
	{
		if (playWhenReady && source != null)
		{
			report(ExoPlayer.STATE_BUFFERING);
			new Thread(this::read, "player").start();
		}
	}

	public void addListener(ExoPlayer.EventListener listener)
	{
		listeners.add(listener);
	}

	public void stop()
	{
		stopped = true;
		try
		{
			if (stream != null)
				stream.close();
		}
		catch (IOException e) { }
		report(ExoPlayer.STATE_IDLE);
	}

	/** Stops it; listeners hear nothing more. */
	public void release()
	{
		listeners.clear();
		stop();
	}

	private void read()
	{
		try
		{
			URLConnection connection = new java.net.URL(source.uri.toString()).openConnection();
			connection.setRequestProperty("User-Agent", source.dataSourceFactory.userAgent);
			stream = connection.getInputStream();
			byte[] buffer = new byte[4096];
			if (stream.read(buffer) >= 0 && !stopped)
				report(ExoPlayer.STATE_READY);
			while (!stopped && stream.read(buffer) >= 0);
			stream.close();
			if (!stopped)
				report(ExoPlayer.STATE_ENDED);
		}
		catch (IOException e)
		{
			if (!stopped)
				handler.post(() -> { for (ExoPlayer.EventListener listener : listeners) listener.onPlayerError(new ExoPlaybackException(e)); });
		}
	}

	private void report(int state)
	{
		// Always passes true for playWhenReady, where ExoPlayer passes the player's current
		// setting.
		handler.post(() -> { for (ExoPlayer.EventListener listener : listeners) listener.onPlayerStateChanged(true, state); });
	}
}
