/*
 * Base for the app's Robolectric tests. launch registers a service binder so bindService connects,
 * drives MainActivity through its start-up and runs pending main-looper work. The static helpers
 * step the paused main looper or poll it in real time, and read the status text; resetStatics
 * stops StatusThreads and playback after each test. Station is a local ICY stream host that tests
 * open in try-with-resources, so port 8000 is freed between tests.
 */
package com.lorvemex.sifmradio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches MainActivity as Android would, with KillNotificationsService bound, and resets the
 * statics that outlive one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> controller;

	MainActivity launch()
	{
		Intent intent = new Intent(app, KillNotificationsService.class);
		// Robolectric binds nothing by itself; this registered binder is what bindService hands to
		// the connection.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KillNotificationsService.class),
				Robolectric.setupService(KillNotificationsService.class).onBind(intent));
		// setup runs create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs posted work such as the volume bar's first layout task.
		idle();
		return controller.get();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper in real time until the condition holds, for 10 s at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// 200 rounds of 50 ms make the 10 s limit.
		for (int i = 0; i < 200; i++)
		{
			// Idles first, so tasks the background threads posted run before each check.
			idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	static String text(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String status()
	{
		return MainFragment.getLocationView().getText().toString();
	}

	@After
	public void resetStatics() throws InterruptedException
	{
		// Cleared first so no StatusThread keeps going; join waits until each has ended before the
		// next test starts.
		MainActivity.updaterRunning = false;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof StatusThread)
			{
				thread.interrupt();
				thread.join();
			}
		if (RadioPlayer.isPlaying())
			RadioPlayer.stopPlayback();
		// These statics outlive the activity, so each test starts from the launch defaults.
		RadioPlayer.currentTrack = "";
		RadioPlayer.sourceValid = true;
		PhoneCallListener.resumeAfterCall = false;
		MainActivity.nowPlaying = "";
		MainActivity.exiting = false;
	}

	/**
	 * The stations' host on localhost:8000: after half a second, 16 bytes of audio at a time, each followed by an ICY
	 * metadata block when the client asked for one. Each stream ends after 10 s.
	 */
	static class Station extends Thread implements AutoCloseable
	{
		final ServerSocket server = new ServerSocket();
		volatile String metadata = "StreamTitle='';";
		volatile String userAgent;
		/** Streams open to a player, as against the metadata reader's. */
		final AtomicInteger players = new AtomicInteger();

		Station() throws IOException
		{
			// Reuse lets the next test bind port 8000 again right after close.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress("127.0.0.1", 8000));
			// A daemon thread cannot keep the JVM alive.
			setDaemon(true);
			start();
		}

		@Override
		public void run()
		{
			try
			{
				while (true)
				{
					Socket socket = server.accept();
					// One thread per connection, so the player and the metadata reader can stream
					// at once.
					new Thread(() -> serve(socket)).start();
				}
			}
			catch (IOException closed) { }
		}

		private void serve(Socket socket)
		{
			boolean player = false;
			try (socket)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				boolean icy = false;
				String agent = null;
				// Reads request headers up to the blank line that ends them.
				for (String line; (line = reader.readLine()) != null && !line.isEmpty(); )
				{
					icy |= line.equalsIgnoreCase("Icy-MetaData: 1");
					if (line.startsWith("User-Agent: "))
						agent = line.substring(12);
				}
				// Assignment: a request without Icy-MetaData counts as a player.
				if (player = !icy)
				{
					userAgent = agent;
					players.incrementAndGet();
				}
				OutputStream out = socket.getOutputStream();
				// The player buffers until the first bytes come.
				Thread.sleep(500);
				// icy-metaint 16 matches the 16 audio bytes written before each block.
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\n" + (icy ? "icy-metaint: 16\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				// 200 chunks at 50 ms give the 10 s stream, and closing the server ends it early.
				for (int i = 0; i < 200 && !server.isClosed(); i++)
				{
					out.write(new byte[16]);
					if (icy)
					{
						byte[] block = metadata.getBytes(StandardCharsets.UTF_8);
						// The length byte counts 16-byte units, rounded up and zero-padded:
						// "StreamTitle='';" is 15 bytes, so (15 + 15) / 16 = 1 unit of 16 bytes.
						int length = (block.length + 15) / 16;
						out.write(length);
						out.write(Arrays.copyOf(block, length * 16));
					}
					out.flush();
					Thread.sleep(50);
				}
			}
			catch (Exception e) { }
			// Runs whether the stream ended or failed, so players keeps the count of open player
			// streams.
			if (player)
				players.decrementAndGet();
		}

		@Override
		public void close() throws IOException
		{
			server.close();
		}
	}
}
