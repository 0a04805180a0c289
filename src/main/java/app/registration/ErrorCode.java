package app.registration;

/**
 * Why the connection service refused a registration request.
 */
public enum ErrorCode {
	/**
	 * parseError throws an Exception whose message is one of these names.
	 */
	WELROLIO_REG_UNEXPECTED_SERVER_RESPONSE,
	WELROLIO_REG_INVALID_CREDENTIALS,
	WELROLIO_REG_MAX_DEVICES,
	WELROLIO_REG_NOT_REGISTERED,
	WELROLIO_REG_SERVER_ERROR
}
