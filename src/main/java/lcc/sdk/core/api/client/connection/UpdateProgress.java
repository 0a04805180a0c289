package lcc.sdk.core.api.client.connection;

/**
 * The steps of a connection data update.
 */
public enum UpdateProgress {
	/**
	 * These steps run from the request, through installing, to the finish.
	 */
	UPRequesting,
	UPInstalling,
	UPFinished
}
