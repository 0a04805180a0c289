package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.FileUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.io.IOException;

/**
 * Puts a working copy of the installed dataset in the download directory, for the delta rows to
 * be applied to before it is installed again.
 */
class UpdateDownloadTask implements Runnable {

    final DatasetUpdateInstaller installer;
    final HSFDataSet dataset;
    final String path;
    final CompletionFlag completionFlag;

    UpdateDownloadTask(DatasetUpdateInstaller installer, HSFDataSet dataset, String path, CompletionFlag completionFlag) {
        this.installer = installer;
        this.dataset = dataset;
        this.path = path;
        this.completionFlag = completionFlag;
    }

    @Override
    public void run() {
        try {
            // The flag is set only after the copy succeeds. On IOException it is left as it was,
            // and the caller checks it to learn the outcome.
            FileUtils.copyFile(new File(dataset.getInstalledPath()), new File(path));
            completionFlag.setValue(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
