package com.zaldalin.hsflibrary.PublicClasses.connection;

/**
 * Tells the library whether the app currently has an internet connection.
 */
public interface ConnectionListener {

    /**
     * Returns the state at the moment of the call. There is no callback for later changes.
     */
    boolean isConnectionAvailable();
}
