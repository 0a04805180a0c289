/*
 * Thread body started by ReloadDatasetsClickListener; it calls the fragment's reloadDatasets off
 * the UI thread.
 */
package com.zaldalin.fac.settings.datasets.views;

class ReloadDatasetsTask implements Runnable{

    final ReloadDatasetsClickListener listener;

    ReloadDatasetsTask(ReloadDatasetsClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.reloadDatasets();
    }
}
