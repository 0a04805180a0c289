package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked, so callers must handle it. Only a message is kept, and no cause is attached.
 */
public class DatabasePreparationException extends Exception {

    public DatabasePreparationException(String message) {
        super(message);
    }
}
