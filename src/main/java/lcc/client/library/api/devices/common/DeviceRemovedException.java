package lcc.client.library.api.devices.common;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeviceRemovedException extends Exception {

	public DeviceRemovedException(String message) {
		super(message);
	}

	/**
	 * The second constructor chains an underlying failure as the cause.
	 */
	public DeviceRemovedException(String message, Throwable cause) {
		super(message, cause);
	}
}
