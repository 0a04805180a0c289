package com.zaldalin.hsflibrary.PublicClasses;

public class SiteCategoryException extends Exception {

    public SiteCategoryException(String message) {
        super(message);
    }
}
