/* Stand-in for ExoPlayer 2.0.x's DefaultExtractorsFactory (not served): the stand-in player decodes nothing. */
package com.google.android.exoplayer2.extractor;

/**
 * Empty, unlike ExoPlayer's, which creates extractors for the container formats.
 */
public class DefaultExtractorsFactory
{
}
