package com.zaldalin.hsflibrary.PublicClasses;

public class TooManyResultsException extends Exception {

    public TooManyResultsException(String message) {
        super(message);
    }
}
