package com.zaldalin.hsflibrary.PublicClasses;

public class UpdateInProgressException extends Exception {

    public UpdateInProgressException(String message) {
        super(message);
    }
}
