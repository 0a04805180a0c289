package lcc.sdk.android.client.core.api;

/**
 * A full connection data update replaces everything; a delta brings changes since the last one.
 */
public enum UpdateType {
	/**
	 * A delta needs an earlier update to build on, but a full update does not.
	 */
	DUFull,
	DUDelta
}
