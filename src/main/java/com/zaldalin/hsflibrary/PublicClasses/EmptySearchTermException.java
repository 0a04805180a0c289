package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked, so every caller must handle it. The message is its only detail.
 */
public class EmptySearchTermException extends Exception {

    public EmptySearchTermException(String message) {
        super(message);
    }
}
