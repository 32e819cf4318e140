/* Stand-in for ExoPlayer 2.0.x's ExoPlayer interface (not served): its states and its listener interface. */
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's interface, this declares no player methods such as prepare or stop.
 */
public interface ExoPlayer
{
	int STATE_IDLE = 1;
	int STATE_BUFFERING = 2;
	int STATE_READY = 3;
	int STATE_ENDED = 4;

	interface EventListener
	{
		void onLoadingChanged(boolean isLoading);

		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPositionDiscontinuity();

		void onPlayerError(ExoPlaybackException error);

		void onTimelineChanged(Timeline timeline, Object manifest);
	}
}
