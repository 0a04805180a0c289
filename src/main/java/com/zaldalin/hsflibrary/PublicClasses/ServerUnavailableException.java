package com.zaldalin.hsflibrary.PublicClasses;

public class ServerUnavailableException extends Exception {

    public ServerUnavailableException(String message) {
        super(message);
    }
}
