package lcc.sdk.android.client.core.api;

/**
 * The phases of a connection data update reported to an UpdateListener.
 */
public enum DataPhase {
	/**
	 * LccApi maps DPDownloading to UPRequesting and every other phase to UPInstalling.
	 */
	DPDownloading,
	DPInstalling
}
