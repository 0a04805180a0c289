package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked. The message is all it holds, and there is no chained cause.
 */
public class MetaDatabaseException extends Exception {

    public MetaDatabaseException(String message) {
        super(message);
    }
}
