/*
 * Uploads connection logs in the background together with the comment, the reference and the best
 * known location, then returns to the UI thread to close the submit screen. onPreExecute shows a
 * status message, and doInBackground stores the upload result in succeeded. onPostExecute reads
 * that result, calls onSubmitSucceeded only on success and clears the submitting flag.
 */
package com.zaldalin.fac.connect.views;

import android.location.Location;
import android.os.AsyncTask;

import com.zaldalin.fac.utils.location.LocationProvider;

import hotspot.wispr.client.sdk.connection.common.LogUploadException;
import hotspot.wispr.client.sdk.connection.common.NoConnectionException;
import hotspot.wispr.client.sdk.connection.common.ServerException;
import de.telekom.hotspotpro.R;

class SubmitLogsTask extends AsyncTask<Void, Void, Void> {

  final LCCSubmitLogs logs;
  boolean succeeded;
  String logFile;
  String comment;
  String reference;

  public SubmitLogsTask(LCCSubmitLogs la, String logFile, String comment, String reference) {
    logs = la;
    this.logFile = logFile;
    this.comment = comment;
    this.reference = reference;

  }

  @Override
  protected Void doInBackground(Void... params) {
    Location location = LocationProvider.getInstance(logs.getActivity())
      .getBestLocation();

    // Reset before the call, so any caught exception leaves the result false.
    succeeded = false;
    try {
      succeeded = logs.getConnectionHelper().sendLogs(logFile, comment,
        reference,
        location.getLatitude() + "",
        location.getLongitude() + "");

    } catch (NoConnectionException e) {
      // Each failure type shows its own message, except that log upload and server errors share
      // one.
      logs.baseActivity
        .showMessage(logs.getString(R.string.internet_conenction_unavailable));
    } catch (LogUploadException e) {
      logs.baseActivity
        .showMessage(logs.getString(R.string.failed_to_send_connection_logs));
    } catch (ServerException e) {
      logs.baseActivity
        .showMessage(logs.getString(R.string.failed_to_send_connection_logs));
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void params) {
    // The screen is closed on every outcome, before success is handled.
    logs.onCloseRequested();
    if (succeeded) {
      logs.onSubmitSucceeded();
    }
    // Cleared last, after the success callback has run.
    logs.submitting = false;
    super.onPostExecute(params);
  }

  @Override
  protected void onPreExecute() {
    logs.showStatusMessage(logs.getString(R.string.submitting_logs));
    super.onPreExecute();
  }
}
