package com.zaldalin.fac.connect;

/**
 * Outcome of a connection data download, reported by the download task and its progress listener.
 */
public interface ConnectCallbacks {

    /**
     * Exactly one of the first three methods ends a download; onProgress may come any number of
     * times before that.
     */
    void onSuccess();

    void onFailure();

    void onLoginRequired();

    void onProgress(String message);
}
