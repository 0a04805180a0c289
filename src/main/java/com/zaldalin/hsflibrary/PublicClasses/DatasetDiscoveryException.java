package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked exception that holds a message and no cause.
 */
public class DatasetDiscoveryException extends Exception {

    public DatasetDiscoveryException(String message) {
        super(message);
    }
}
