package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked exception, so callers must catch or declare it. It carries a message only.
 */
public class EmptyIdentifierListException extends Exception {

    public EmptyIdentifierListException(String message) {
        super(message);
    }
}
