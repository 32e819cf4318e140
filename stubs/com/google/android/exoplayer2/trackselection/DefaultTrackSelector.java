/* Stand-in for ExoPlayer 2.0.x's DefaultTrackSelector (not served): a stream has one track here. */
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public class DefaultTrackSelector
{
	/**
	 * Ignores both arguments, which ExoPlayer's selector uses to pick tracks.
	 */
	public DefaultTrackSelector(Handler handler, AdaptiveVideoTrackSelection.Factory trackSelectionFactory)
	{
	}
}
