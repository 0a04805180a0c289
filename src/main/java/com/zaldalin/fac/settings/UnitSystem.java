/*
 * Unit choices that UserSettingsStore stores by ordinal, so the order of the constants matters.
 */
package com.zaldalin.fac.settings;

public enum UnitSystem {

    METRIC,
    IMPERIAL
}
