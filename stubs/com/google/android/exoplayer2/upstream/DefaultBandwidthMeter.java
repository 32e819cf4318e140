/* Stand-in for ExoPlayer 2.0.x's DefaultBandwidthMeter (not served): the stand-in player measures nothing. */
package com.google.android.exoplayer2.upstream;

/**
 * Empty, unlike ExoPlayer's, which estimates bandwidth.
 */
public class DefaultBandwidthMeter
{
}
