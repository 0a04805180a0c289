package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked. There is no constructor taking a cause, so no error is chained.
 */
public class InvalidApiKeyException extends Exception {

    public InvalidApiKeyException(String message) {
        super(message);
    }
}
