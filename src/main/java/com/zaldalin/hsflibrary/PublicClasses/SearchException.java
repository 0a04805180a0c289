package com.zaldalin.hsflibrary.PublicClasses;

public class SearchException extends Exception {

    public SearchException(String message) {
        super(message);
    }
}
