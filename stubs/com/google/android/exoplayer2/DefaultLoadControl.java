/* Stand-in for ExoPlayer 2.0.x's DefaultLoadControl (not served): the stand-in player needs no settings. */
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's, which decides how much media to buffer.
 */
public class DefaultLoadControl
{
}
