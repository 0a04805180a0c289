/*
 * Helpers for formatting byte sizes, stripping quotes from SSIDs and checking for blank strings.
 */
package com.zaldalin.fac.utils.sites;

import java.text.DecimalFormat;
import java.util.Random;

public class StringUtils {
	
	
	static Random random = new Random(System.currentTimeMillis());
	
	public static String formatByteSize(long bytes) {
		String result;
		if(bytes <= 0)
			result = "0";
		else {
			String[] sizes = new String[] { "B", "KB", "MB", "GB", "TB" };
			// The unit index is the floor of the base-1024 logarithm. Example: 1536 bytes gives
			// about 1.06, so amt is 1, step is 1.5, and the result is "1.5 KB".
			int amt = (int) (Math.log10(bytes) / Math.log10(1024));
			double step = bytes / Math.pow(1024, amt);
			DecimalFormat df = new DecimalFormat("#,##0.#");
			result = df.format(step) + " " + sizes[amt];
		}
		
		return result;
	}
	
	/**
	 * Returns null for null or empty input, and removes one pair of double quotes only when both
	 * ends have one.
	 */
	public static String stripQuotes(String fillMe) {
		String result = null;
		if(fillMe == null || fillMe.equals(""))
			;
		else {
			result = fillMe;
			if(result.startsWith("\"") && result.endsWith("\"")) {
				result = result.substring(1, result.length()-1);
			}
		}
		return result;
	}
	
	
	public static boolean isAnyBlank(String ...checkMe) {
		for(String s :checkMe) {
			// True if any argument is null, whitespace-only or the literal "0x" after trimming; an
			// empty argument list gives false.
			if (s == null || s.trim().equals("") || s.trim().equals("0x")) {
				return true;
			}
		}
		return false;
	}
}
