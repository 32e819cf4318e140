/* Stand-in for ExoPlayer 2.0.x's ExoPlayerFactory (not served): it makes a stand-in player. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory
{
	/**
	 * Ignores all three arguments, unlike ExoPlayer's factory, which builds the player from them.
	 */
	public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl)
	{
		return new SimpleExoPlayer();
	}
}
