package com.zaldalin.hsflibrary.PrivateClasses.update;

/**
 * Runs an update: the meta database first, then, if that went through, every installed dataset.
 */
class UpdateRunner implements Runnable
{
    final DatasetUpdater updater;

    UpdateRunner(DatasetUpdater p_updater)
    {
        updater = p_updater;
    }

    @Override
    public void run()
    {
        // Datasets are updated only if the meta database update returned true. Both run on this
        // thread.
        if(updater.updateMetaDatabase())
        {
            updater.startUpdates();
        }
    }
}
