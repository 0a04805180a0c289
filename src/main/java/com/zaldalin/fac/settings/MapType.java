package com.zaldalin.fac.settings;

/**
 * Enumerations used in UserSettings classes.
 *
 */
public enum MapType {

	MAP,
	SATELLITE,
	HYBRID
}
