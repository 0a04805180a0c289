package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked exception whose text comes only from its message, with no cause.
 */
public class DatasetInstallException extends Exception {

    public DatasetInstallException(String message) {
        super(message);
    }
}
