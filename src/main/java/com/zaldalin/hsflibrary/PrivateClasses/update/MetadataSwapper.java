package com.zaldalin.hsflibrary.PrivateClasses.update;

import java.io.File;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.OfflineDatasetStore;

/**
 * Used to back up the old metadata file, install the new metadata file, and if
 * unsuccessful will undo the action by reinstalling the old metadata file
 */
class MetadataSwapper implements Runnable {

    final DatasetUpdater installer;
    final CompletionFlag completionFlag;
    final String downloadPath;

    /**
     * Constructor
     * @param installer reference to DatasetUpdater instance calling this method
     * @param completionFlag flag object that will be set on completion
     * @param downloadPath path to newly downloaded metadata file
     */
    MetadataSwapper(DatasetUpdater installer, final CompletionFlag completionFlag, final String downloadPath) {
        this.installer = installer;
        this.completionFlag = completionFlag;
        this.downloadPath = downloadPath;
    }

    /**
     * After old metadata file is renamed as back up, the new file will be renamed
     * to replace the old file's path. If that fails, the back up will be renamed
     * to the destination file's path
     */
    @Override
    public void run() {
        // The new file replaces whatever sits at this path, so the current file is moved aside
        // first rather than overwritten.
        String destinationPath = MetaDatabaseHelper.getInstance(installer.context).getMetaPath();
        String backupPath = new OfflineDatasetStore(installer.context).getMetadataDirectory() + "metadata_backup.sqlite";

        // If the current file cannot be moved to the backup path, nothing has changed yet and the
        // swap reports failure without touching the download.
        if (new File(destinationPath).renameTo(new File(backupPath))) {
            completionFlag.setValue(new File(downloadPath).renameTo(new File(destinationPath)));

            if (completionFlag.getValue()) {
                new File(backupPath).delete();
            } else {
                // A failed rename may still leave a file at the destination, which would block
                // moving the backup back into place.
                if (new File(destinationPath).exists()) {
                    new File(destinationPath).delete();
                }

                // The result of restoring the backup is ignored; the completion flag stays false
                // either way.
                if (!new File(backupPath).renameTo(new File(destinationPath))) {
                    // restoring the backup failed; no further action is taken
                }
            }
        } else {
            completionFlag.setValue(false);
        }
    }
}
