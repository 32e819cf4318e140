/* Stand-in for ExoPlayer 2.0.x's ExoPlaybackException (not served): the cause of a failed stream. */
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception
{
	/**
	 * No failure type is kept here, unlike ExoPlayer's exception, which records one.
	 */
	public ExoPlaybackException(Throwable cause)
	{
		super(cause);
	}
}
