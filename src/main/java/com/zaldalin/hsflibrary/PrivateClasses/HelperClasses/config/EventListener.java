package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.config;

/**
 * Which hotspot data service the library talks to; the app registers one through
 * HSFLibrary.registerListener.
 */
public enum EventListener {
    /**
     * Used until the app registers another environment.
     */
    STProduction,
    STStaging
}
