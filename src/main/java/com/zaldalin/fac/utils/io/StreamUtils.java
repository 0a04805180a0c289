/*
 * Helpers to copy one stream into another and to close a stream while discarding any exception.
 */
package com.zaldalin.fac.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
	private static final int BUFFER_SIZE = 4 * 1024;

	public static int copyStream(InputStream input, OutputStream output) throws IOException
	{
		int totalRead = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		// Reads up to 4096 bytes at a time until read returns -1; for example, 10,000 bytes
		// arriving in full reads copy as 4096, 4096 and 1808, and the method returns 10000.
		for (int bytesRead = input.read(buffer,0,BUFFER_SIZE); bytesRead != -1; bytesRead = input.read(buffer,0,BUFFER_SIZE))
		{
			output.write(buffer,0,bytesRead);
			totalRead += bytesRead;
		}
		output.flush();
		// The output is closed here while the input is left open.
		output.close();
		return totalRead;
	}

	public static void closeQuietly(InputStream stream)
	{
		try
		{
			// A null stream throws NullPointerException, which the catch also swallows.
			stream.close();
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	public static void closeQuietly(OutputStream stream)
	{
		try
		{
			stream.close();
		}
		catch (Exception e)
		{
			// ignore
		}
	}
}
