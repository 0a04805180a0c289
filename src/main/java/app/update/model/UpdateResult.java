package app.update.model;

/**
 * The outcome of installing connection data: whether it succeeded and how many records failed.
 */
public class UpdateResult {

	/**
	 * Public fields filled in by the installer; they start out false and 0.
	 */
	public boolean success;
	public int networkFailures;
	public int policyFailures;
	public int credentialFailures;
}
