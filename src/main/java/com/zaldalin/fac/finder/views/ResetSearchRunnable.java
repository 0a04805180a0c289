/*
 * Clears the task fragment's map and reruns its map search, and only afterwards marks the map as
 * no longer loading.
 */
package com.zaldalin.fac.finder.views;

class ResetSearchRunnable implements Runnable{
    final LocationFetchTask task;

    ResetSearchRunnable(LocationFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.mapFragment.clearMap();
        task.fragment.performMapSearch();
        task.fragment.mapFragment.isLoading = false;
    }
}
