package app.client.auth;

/**
 * What one hotspot login session noted on its way: the service code used, the attempt limit, how
 * many probe hops were made, the last HTTP status and gateway code, and the login and logoff
 * results. The event report reads it.
 */
public class ConnectionSettings {

	/**
	 * Every field starts at zero or null and changes only through its setter.
	 */
	private int serviceCode;
	private int maxAttempts;
	private int redirectCount;
	private int statusCode;
	private int status;
	private int logoffResult;
	/**
	 * No setter assigns these three names, so their getters always return null.
	 */
	private String aicentName;
	private String csName;
	private String trustiveName;

	public int getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(int serviceCode) {
		this.serviceCode = serviceCode;
	}

	/**
	 * The attempt limit is only stored here; no method of this class reads it.
	 */
	public void setMaxAttempts(int maxAttempts) {
		this.maxAttempts = maxAttempts;
	}

	public int getRedirectCount() {
		return redirectCount;
	}

	public void setRedirectCount(int redirectCount) {
		this.redirectCount = redirectCount;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setLogoffResult(int logoffResult) {
		this.logoffResult = logoffResult;
	}

	public int getLogoffResult() {
		return logoffResult;
	}

	public String getAicentName() {
		return aicentName;
	}

	public String getCsName() {
		return csName;
	}

	public String getTrustiveName() {
		return trustiveName;
	}
}
