package com.zaldalin.hsflibrary.PublicClasses;

public class SiteTypeException extends Exception {

    public SiteTypeException(String message) {
        super(message);
    }
}
