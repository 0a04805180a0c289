package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Message-only checked exception. Every caller must catch or declare it.
 */
public class MissingInstalledPathException extends Exception {

    public MissingInstalledPathException(String message) {
        super(message);
    }
}
