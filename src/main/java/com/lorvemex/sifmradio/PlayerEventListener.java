/*
 * Turns ExoPlayer callbacks into the app's static playback flags and buffering indicator. State
 * changes drive RadioPlayer.playing and the activity's buffering view. An error marks the source
 * invalid, which MetadataUpdater reads to show offline text, and hides the buffering view.
 */
package com.lorvemex.sifmradio;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

class PlayerEventListener
implements ExoPlayer.EventListener
{
	final RadioPlayer player;

	PlayerEventListener(RadioPlayer radioplayer)
	{
		player = radioplayer;
	}

	@Override
	public void onLoadingChanged(boolean isLoading)
	{
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
	{
		// Buffering shows the buffering view, ready marks playing, and idle or any other state
		// clears playing. The buffering flag is set here but never cleared.
		switch (playbackState)
		{
		// STATE_ENDED also arrives here through default and clears playing.
		case ExoPlayer.STATE_IDLE:
		default:
			MainActivity.hideBuffering();
			RadioPlayer.playing = false;
			break;

		case ExoPlayer.STATE_BUFFERING:
			MainActivity.showBuffering();
			RadioPlayer.buffering = true;
			break;

		case ExoPlayer.STATE_READY:
			MainActivity.hideBuffering();
			RadioPlayer.playing = true;
			break;
		}
	}

	@Override
	public void onPositionDiscontinuity()
	{
	}

	@Override
	public void onPlayerError(ExoPlaybackException error)
	{

		// The failure is written to standard output. sourceValid stays false until the next play()
		// sets it back to true.
		System.out.println("Source Error: " + error);
		RadioPlayer.sourceValid = false;

		try
		{
			player.connectivityManager = (ConnectivityManager)player.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			player.networkInfo = player.connectivityManager.getActiveNetworkInfo();

			if (player.networkInfo != null)
				player.networkInfo.isConnectedOrConnecting();
			
			// hideBuffering sits inside the try, so it is skipped if the connectivity lookup
			// throws.
			MainActivity.hideBuffering();
		}
		
		catch (Exception exception)
		{

		}
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest)
	{
	}	
}
