package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing;

/**
 * Keeps, for this process, the service key that HSFLibrary looked up for the app's API key.
 */
public class SessionKeyStore {
    private static SessionKeyStore instance;
    private String apiKey;

    public static synchronized SessionKeyStore getInstance() {
        if (instance == null) {
            instance = new SessionKeyStore();
        }
        return instance;
    }

    public synchronized void setKey(String apiKey) {
        // Each call replaces the previous key, null included.
        this.apiKey = apiKey;
    }

    /**
     * Null until setKey is called in this process; nothing here is persisted.
     */
    public synchronized String getApiKey() {
        return apiKey;
    }
}
