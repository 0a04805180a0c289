package lcc.client.core.api.devices.model;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeviceResponseException extends Exception {

	public DeviceResponseException(String message) {
		super(message);
	}

	/**
	 * Keeps the parse failure as the cause, as LccApi.getDevices passes it.
	 */
	public DeviceResponseException(String message, Throwable cause) {
		super(message, cause);
	}
}
