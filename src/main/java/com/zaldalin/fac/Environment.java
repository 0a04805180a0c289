/*
 * Build environments; AppConfig picks one and BuildConfig maps it to a HockeyApp label.
 */
package com.zaldalin.fac;

/**
 * Environments
 */
public enum Environment {
    ALPHA,
    BETA,
    LIVE
}
