package app.update.delta;

/**
 * Why a connection data update failed.
 */
public enum UpdateError {
	/**
	 * UpdateTask keeps the installer's own exception rather than mapping it to one of these.
	 */
	WELROLIO_UPD_REQUEST_ERROR,
	WELROLIO_UPD_INVALID_TIMESTAMP,
	WELROLIO_UPD_INVALID_JSON,
	WELROLIO_UPD_UNABLE_CLEAR_CREDENTIALS
}
