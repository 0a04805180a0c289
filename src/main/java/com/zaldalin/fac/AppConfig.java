package com.zaldalin.fac;

/**
 * Class to configure build information about the app
 */
public final class AppConfig {

    /**
     * Define the environment to build for.
     */
    public static final Environment environment = Environment.LIVE;

    /**
     * Define the Provider to build for
     */
    public static final Provider provider = Provider.DTAG;
}
