package vendor.hotspot.client.sdk.connection.service;

import app.connection.ConnectionCheckListener;

/**
 * What the background Wi-Fi notices ask of the connection engine.
 */
public interface ConnectionService {

	boolean isSupportedNetwork(String ssid) throws ServiceException;

	/**
	 * Reports through the listener rather than by returning.
	 */
	void checkConnection(ConnectionCheckListener listener);
}
