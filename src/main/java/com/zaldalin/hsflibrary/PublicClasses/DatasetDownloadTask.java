/*
 * Runs one dataset download: it tells the owning library's download listener that the download has
 * started (DSDownloading), then hands the dataset and the library itself to a new
 * DatasetDownloader.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetDownloader;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DownloadState;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

class DatasetDownloadTask implements Runnable
{
   final HSFDataSet dataset;
   final HSFLibrary owner;

   DatasetDownloadTask(HSFLibrary library, HSFDataSet dataset)
   {
      this.owner = library;
      this.dataset = dataset;
   }

   public void run()
   {
      try
      {
         // An exception thrown by the listener is only printed, so the download still starts.
         this.owner.downloadListener.onStateChanged(DownloadState.DSDownloading, this.dataset.getDatasetID());
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      new DatasetDownloader(this.owner.context).download(this.dataset, this.owner);
   }
}
