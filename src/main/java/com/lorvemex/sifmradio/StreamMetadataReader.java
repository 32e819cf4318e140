/*
 * Opens its own connection to a stream, asks for ICY metadata and parses one title out of the
 * first metadata block.
 */
package com.lorvemex.sifmradio;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the now-playing title from a stream's ICY metadata.
 */
class StreamMetadataReader
{
	private final URL url;
	private final Context context;

	StreamMetadataReader(URL url, Context context)
	{
		this.url = url;
		this.context = context;
	}

	/**
	 * Skips icy-metaint bytes of audio and returns StreamTitle of the first metadata block as
	 * ISO-8859-1 text, or "" when the block holds no title. A stream without icy-metaint throws.
	 */
	String readTitle() throws IOException
	{
		URLConnection connection = url.openConnection();
		connection.setRequestProperty("Icy-MetaData", "1");
		connection.setRequestProperty("User-Agent", context.getString(R.string.ua_string));
		DataInputStream in = new DataInputStream(connection.getInputStream());

		try
		{
			in.readFully(new byte[Integer.parseInt(connection.getHeaderField("icy-metaint"))]);
			// The length byte counts 16-byte units: 1 means 16 bytes, and 0 means an empty block
			// and so an empty title.
			byte[] block = new byte[in.readUnsignedByte() * 16];
			in.readFully(block);

			String metadata = new String(block, "ISO-8859-1");
			// A missing key gives -1 + 13 = 12, hence the start < 13 test; for "StreamTitle='Rock
			// 'n' Roll';" the end search passes "'n'" and stops at "';".
			int start = metadata.indexOf("StreamTitle='") + 13;
			int end = metadata.indexOf("';", start);

			return start < 13 || end < 0 ? "" : metadata.substring(start, end);
		}
		finally
		{
			in.close();
		}
	}
}
