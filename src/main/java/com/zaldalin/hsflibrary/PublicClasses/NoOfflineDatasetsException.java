package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Holds a message only. Being checked, it must be caught or declared.
 */
public class NoOfflineDatasetsException extends Exception {

    public NoOfflineDatasetsException(String message) {
        super(message);
    }
}
