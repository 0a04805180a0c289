package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Carries only a message. No underlying cause is kept with it.
 */
public class GeoSearchException extends Exception {

    public GeoSearchException(String message) {
        super(message);
    }
}
