package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Checked. It keeps the text given and no cause beyond it.
 */
public class NoInternetException extends Exception {

    public NoInternetException(String message) {
        super(message);
    }
}
