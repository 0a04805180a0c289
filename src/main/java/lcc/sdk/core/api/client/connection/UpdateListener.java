package lcc.sdk.core.api.client.connection;

/**
 * Told how far a connection data update has come.
 */
public interface UpdateListener {

	/**
	 * Gets one UpdateProgress step per call, ending with UPFinished.
	 */
	void onProgressChanged(UpdateProgress progress);
}
