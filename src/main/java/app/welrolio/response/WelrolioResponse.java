package app.welrolio.response;

import app.client.auth.ConnectionSettings;

/**
 * One message of a hotspot's access gateway, read from the XML in a page: its message type and
 * response code, and the fields of its kind.
 */
public abstract class WelrolioResponse {

	final String messageType;
	final String code;

	WelrolioResponse(String messageType, String code) {
		this.messageType = messageType;
		this.code = code;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Notes this message's response code in the session's settings.
	 */
	public void apply(ConnectionSettings settings) {
		// A code of "50" stores 50. A missing or non-numeric code makes parseInt throw, which
		// leaves the stored status as it was.
		try {
			settings.setStatusCode(Integer.parseInt(code));
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Uses the runtime class name, so each subclass is labelled without overriding.
	 */
	public String describe() {
		return getClass().getSimpleName() + " MessageType=" + messageType + " ResponseCode=" + code;
	}
}
