/* Stand-in for ExoPlayer 2.0.x's Timeline (not served): the stand-in player reports none. */
package com.google.android.exoplayer2;

/**
 * Has no members, unlike ExoPlayer's Timeline, which describes windows and periods.
 */
public class Timeline
{
}
