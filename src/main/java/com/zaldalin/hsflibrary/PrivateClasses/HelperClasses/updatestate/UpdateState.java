package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate;

/**
 * Whether a dataset update is idle, running, or must be redone in full.
 */
public enum UpdateState {
    DSNoUpdate,
    DSUpdateInProgress,
    DSPerformFullUpdate
}
