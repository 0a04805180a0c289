package com.zaldalin.hsflibrary.PublicClasses;

public class UpdateInterruptedException extends Exception {

    public UpdateInterruptedException(String message) {
        super(message);
    }
}
