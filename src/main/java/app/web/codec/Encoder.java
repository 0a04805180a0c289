package app.web.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a value as the connection service expects it in a request: Base64 of its UTF-8 bytes, on
 * one line.
 */
public class Encoder {

	public static String encode(String value) {
		// A null value passes through as null instead of throwing.
		if (value == null) {
			return null;
		}
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
