package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

/**
 * A flag a background task sets for the thread that waits on it.
 */
public class CompletionFlag {
    /**
     * volatile, so a value set by the background task is seen by the waiting thread.
     */
    private volatile boolean value;

    public CompletionFlag() {
        this(false);
    }

    public CompletionFlag(boolean value) {
        this.value = value;
    }

    /**
     * The getters and setters below all read and write the same field.
     */
    public boolean get() { return value; }

    public void set(boolean value) { this.value = value; }

    public boolean getValue() { return value; }

    public void setValue(boolean value) { this.value = value; }

    public boolean isSet() { return value; }
}
