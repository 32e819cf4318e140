/* Stand-in for ExoPlayer 2.0.x's ExtractorMediaSource (not served): it keeps what the player opens. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource
{
	public final Uri uri;
	public final DefaultDataSourceFactory dataSourceFactory;

	/**
	 * Ignores the extractors factory, handler and listener, which ExoPlayer's source uses to parse
	 * media and report load errors.
	 */
	public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Handler handler, Object listener)
	{
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
	}
}
