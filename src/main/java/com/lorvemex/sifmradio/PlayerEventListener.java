package com.lorvemex.sifmradio;

import android.net.ConnectivityManager;

import b.a.a.a.d_2;
import b.a.a.a.e_2;

class PlayerEventListener
implements e_2.a_2
{
	final RadioPlayer player;

	PlayerEventListener(RadioPlayer radioplayer)
	{
		player = radioplayer;
	}

	@Override
	public void a(boolean flag)
	{
	}

	@Override
	public void a(boolean flag, int i)
	{
		// Code 2 shows buffering, code 3 marks playing, and code 1 or any other value clears
		// playing. The buffering flag is set here but never cleared.
		switch (i)
		{
		case 1:
		default:
			MainActivity.hideBuffering();
			RadioPlayer.playing = false;
			break;

		case 2:
			MainActivity.showBuffering();
			RadioPlayer.buffering = true;
			break;

		case 3:
			MainActivity.hideBuffering();
			RadioPlayer.playing = true;
			break;
		}
	}

	@Override
	public void a()
	{
	}

	@Override
	public void a(d_2 exoplaybackexception)
	{

		System.out.println((new StringBuilder()).append("Source Error: ").append(exoplaybackexception).toString());
		// Any playback error marks the source invalid, which MetadataUpdater then shows as
		// offline. Exceptions from the network lookup are swallowed.
		RadioPlayer.sourceValid = false;

		try
		{
			player.connectivityManager = (ConnectivityManager)player.context.getSystemService("connectivity");
			player.networkInfo = player.connectivityManager.getActiveNetworkInfo();

			if (player.networkInfo != null)
				player.networkInfo.isConnectedOrConnecting();
			
			MainActivity.hideBuffering();
		}
		
		catch (Exception exception)
		{

		}
	}

	@Override
	public void a(b.a.a.a.x timeline, Object manifest)
	{
	}	
}
