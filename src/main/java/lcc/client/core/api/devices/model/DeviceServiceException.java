package lcc.client.core.api.devices.model;

/**
 * Thrown by the connection API; the message says what went wrong.
 */
public class DeviceServiceException extends Exception {

	public DeviceServiceException(String message) {
		super(message);
	}

	/**
	 * Keeps the engine failure as the cause, together with its message text.
	 */
	public DeviceServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
