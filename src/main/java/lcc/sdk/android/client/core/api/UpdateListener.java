package lcc.sdk.android.client.core.api;

/**
 * Told each phase of a connection data update.
 */
public interface UpdateListener {

	void onProgress(DataPhase phase);
}
