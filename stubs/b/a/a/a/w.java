/*
 * Stand-in for the player of the player library (ExoPlayer 2.0.x, called under obfuscated names and
 * not served), with only the members that RadioPlayer uses. It plays no sound. On play it opens the
 * media source's URL with the data source's user agent on its own thread, reports buffering (2), then
 * ready (3) once bytes arrive, reads on until stop() (idle, 1), and reports a d_2 when the URL can't
 * be read; release() stops it with no more reports. Listeners hear it on the Looper of the thread
 * that made the player.
 */
package b.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class w
{
	private final Handler handler = new Handler(Looper.myLooper());
	private final List<e_2.a_2> listeners = new ArrayList<>();
	private b.a.a.a.g.f source;
	private volatile boolean stopped;
	private volatile InputStream stream;

	/** prepare */
	public void a(b.a.a.a.g.f mediaSource)
	{
		source = mediaSource;
	}

	/** setPlayWhenReady */
	public void a(boolean playWhenReady)
	{
		if (playWhenReady && source != null)
		{
			report(2);
			new Thread(this::read, "player").start();
		}
	}

	/** addListener */
	public void a(e_2.a_2 listener)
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
		report(1);
	}

	/** release: stops, and listeners hear nothing more */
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
				report(3);
			while (!stopped && stream.read(buffer) >= 0);
			stream.close();
			if (!stopped)
				report(4);
		}
		catch (IOException e)
		{
			if (!stopped)
				handler.post(() -> { for (e_2.a_2 listener : listeners) listener.a(new d_2(e)); });
		}
	}

	private void report(int state)
	{
		handler.post(() -> { for (e_2.a_2 listener : listeners) listener.a(true, state); });
	}
}
