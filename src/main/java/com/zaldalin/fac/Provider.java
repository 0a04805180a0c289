package com.zaldalin.fac;

/**
 * Providers the app can be built for
 */
public enum Provider {
    /**
     * Builds for DEFAULT use the staging HSF environment and count as internal with alternate
     * login.
     */
    DEFAULT,
    BSG,
    COMCAST,
    DTAG,
    VODAFONE,
    BHN
}
