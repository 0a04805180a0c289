package lcc.client.core.api.devices.model;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeviceConnectionException extends Exception {

	public DeviceConnectionException(String message) {
		super(message);
	}

	/**
	 * Keeps the I/O failure as the cause, as LccApi.getDevices passes it.
	 */
	public DeviceConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
