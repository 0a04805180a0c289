package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Message handed to an update listener when installing updates failed.
 */
public class InstallMessage extends Exception {

    /**
     * It extends Exception, so it can be thrown as well as handed over. It holds a message only.
     */
    public InstallMessage(String message) {
        super(message);
    }
}
