package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Only a message travels with it. Checked, so callers must handle it.
 */
public class InvalidSearchSourceException extends Exception {

    public InvalidSearchSourceException(String message) {
        super(message);
    }
}
