/*
 * Installs a downloaded dataset archive and reports the result to the library's download listener.
 * The shared update-in-progress flag is raised before the install and lowered in the finally
 * block. A false result or an InternalException from the installer both end in onFinished(false,
 * ...), and only the exception case attaches a DatasetInstallException.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.updatestate.UpdateStateManager;
import com.zaldalin.hsflibrary.PrivateClasses.database.DatasetInstaller;

class DatasetInstallTask implements Runnable
{
   final String archivePath;
   final String datasetId;
   final HSFLibrary owner;

   DatasetInstallTask(HSFLibrary library, String archivePath, String datasetId)
   {
      this.owner = library;
      this.archivePath = archivePath;
      this.datasetId = datasetId;
   }

   public void run()
   {
      UpdateStateManager.getInstance(this.owner.context).setInProgress(true);
      try
      {
         boolean installed = DatasetInstaller.installDataset(this.archivePath, this.owner.context);
         // Listener exceptions are caught here, so they cannot reach the outer catch and be
         // reported a second time as an install failure.
         try
         {
            if (installed)
               this.owner.downloadListener.onFinished(true, this.datasetId, null);
            else
               this.owner.downloadListener.onFinished(false, this.datasetId, null);
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      catch (InternalException installException)
      {
         try
         {
            this.owner.downloadListener.onFinished(false, this.datasetId, new DatasetInstallException("Dataset was downloaded but could not be installed"));
            return;
         }
         catch (Exception e)
         {
            e.printStackTrace();
            return;
         }
      }
      finally
      {
         // Runs on every exit, including the early returns in the catch block, so a failed install
         // does not leave the flag set.
         UpdateStateManager.getInstance(this.owner.context).setInProgress(false);
      }
   }
}
