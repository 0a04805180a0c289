package com.zaldalin.hsflibrary.PrivateClasses;

/**
 * Failure inside the library, with the code that tells callers what went wrong.
 */
public class InternalException extends Exception {
    private final ErrorCode errorCode;

    /**
     * Both the code and the message are fixed at construction.
     */
    public InternalException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
