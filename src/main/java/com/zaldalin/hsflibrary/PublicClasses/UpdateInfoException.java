package com.zaldalin.hsflibrary.PublicClasses;

public class UpdateInfoException extends Exception {

    public UpdateInfoException(String message) {
        super(message);
    }
}
