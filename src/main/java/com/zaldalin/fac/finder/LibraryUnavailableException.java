/*
 * Thrown by HsfLibraryHolder.getLibrary when setup failed, carrying the holder and its saved error
 * message.
 */
package com.zaldalin.fac.finder;

public class LibraryUnavailableException extends Exception
{
	final HsfLibraryHolder holder;

	public LibraryUnavailableException(HsfLibraryHolder holder, String message)
	{
		super(message);
		this.holder = holder;
	}
}
