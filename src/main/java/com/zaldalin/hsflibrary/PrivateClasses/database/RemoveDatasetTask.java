package com.zaldalin.hsflibrary.PrivateClasses.database;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;

import java.io.File;

/**
 * Deletes an installed dataset file; the flag tells whether it is gone.
 */
class RemoveDatasetTask implements Runnable {

    final String path;
    final CompletionFlag flag;

    RemoveDatasetTask(String path, CompletionFlag flag) {
        this.path = path;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The SQLite journal beside the file goes first; its result does not affect the flag.
        new File(path + "-journal").delete();
        flag.set(new File(path).delete());
    }
}
