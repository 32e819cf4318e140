/* Stand-in for ExoPlayer 2.0.x's AdaptiveVideoTrackSelection (not served), with its factory. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveVideoTrackSelection
{
	public static final class Factory
	{
		/**
		 * Ignores the meter, which ExoPlayer's factory uses to adapt video quality.
		 */
		public Factory(DefaultBandwidthMeter bandwidthMeter)
		{
		}
	}
}
