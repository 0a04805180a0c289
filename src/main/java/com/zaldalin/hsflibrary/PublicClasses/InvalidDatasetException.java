package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked exception with a message and no cause. Callers must declare or catch it.
 */
public class InvalidDatasetException extends Exception {

    public InvalidDatasetException(String message) {
        super(message);
    }
}
