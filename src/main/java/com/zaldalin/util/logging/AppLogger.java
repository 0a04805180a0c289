package com.zaldalin.util.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The connection engine's log: each line goes to the Android log and to a file in the app's files,
 * which "submit logs" sends to the connection service.
 */
public class AppLogger {

	private static final String TAG = "LCC";
	/**
	 * 256 KiB. Once the file reaches this size, the next write starts it over and the older lines
	 * are lost.
	 */
	private static final long MAX_SIZE = 256 * 1024;
	private static AppLogger instance;

	private final File file;

	private AppLogger(Context context) {
		// Takes the application context, so this singleton never holds an activity.
		file = new File(context.getApplicationContext().getFilesDir(), "lcc.log");
	}

	/**
	 * Only the first caller's context is used. Later ones are ignored.
	 */
	public static synchronized AppLogger getInstance(Context context) {
		if (instance == null) {
			instance = new AppLogger(context);
		}
		return instance;
	}

	/** The probe and logoff code's name for getInstance. */
	public static AppLogger get(Context context) {
		return getInstance(context);
	}

	public void debug(String message) {
		Log.d(TAG, message);
		write("D", message);
	}

	public void log(String message) {
		Log.i(TAG, message);
		write("I", message);
	}

	public void info(String message) {
		log(message);
	}

	public void warn(String message) {
		Log.w(TAG, message);
		write("W", message);
	}

	public void error(String message) {
		Log.e(TAG, message);
		write("E", message);
	}

	/** The registration code's names for debug, error and warn. */
	public void logDebug(String message) {
		debug(message);
	}

	public void logError(String message) {
		error(message);
	}

	public void logWarning(String message) {
		warn(message);
	}

	/**
	 * The lines written so far, oldest first.
	 */
	public synchronized String getLog() {
		try {
			// A missing or unreadable file gives "" and never null.
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Synchronized together with getLog on the one instance, so a read never sees a line half
	 * written by this logger.
	 */
	private synchronized void write(String level, String message) {
		// The file starts again once it reaches MAX_SIZE.
		boolean append = file.length() < MAX_SIZE;
		// Locale.UK keeps the digits and layout fixed whatever the device language is.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date());
		try (FileWriter out = new FileWriter(file, append)) {
			out.write(time + " " + level + " " + message + "\n");
		} catch (IOException e) {
		}
	}
}
