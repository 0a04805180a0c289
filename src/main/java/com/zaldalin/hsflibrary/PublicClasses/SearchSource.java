package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Where a search looks for its results.
 */
public enum SearchSource {
    /**
     * Renaming a constant changes its name() and valueOf() text, which stored values may rely on.
     */
    SSOnlineService,
    SSInstalledDatasets,
    SSCombined
}
