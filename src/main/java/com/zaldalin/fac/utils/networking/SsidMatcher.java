package com.zaldalin.fac.utils.networking;

/**
 * Held by WifiConnectionManager; nothing reads it yet.
 */
class SsidMatcher {
}
