/*
 * Performs one delta update on a background thread, but only when the captured state is
 * CSConnected. While it runs it sets the checker's updating flag, so startDeltaUpdate will not
 * start a second task. The flag is cleared after the attempt, whether it succeeded, failed, or
 * threw one of the five caught update exceptions, which are only printed. A successful result
 * alone is tracked in analytics and recorded through refreshSettings, which resets the seven-day
 * window.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.utils.analytics.AnalyticsEvents;

import lcc.sdk.core.api.client.connection.ConnectionManager;
import hotspot.wispr.client.sdk.connection.common.ConnectionState;
import lcc.sdk.core.api.client.connection.UpdateCancelledException;
import lcc.sdk.core.api.client.connection.UpdateDownloadException;
import lcc.sdk.core.api.client.connection.UpdateServerException;
import lcc.sdk.core.api.client.connection.UpdateStateException;
import lcc.sdk.core.api.client.connection.UpdateStorageException;
import lcc.sdk.android.client.core.api.UpdateType;

class DeltaUpdateTask implements Runnable {

	final DeltaUpdateChecker owner;
	final ConnectionState state;
	final ConnectionManager connection;
	final Context context;
	
	DeltaUpdateTask(DeltaUpdateChecker owner, ConnectionState state, ConnectionManager connection, Context context) {
		this.owner = owner;
		this.state = state;
		this.connection = connection;
		this.context = context;
	}

	@Override
	public void run(){
		// Any other state returns immediately without touching the updating flag.
		if (state == ConnectionState.CSConnected){
			owner.updating = true;
			try {
				if (connection.performUpdate(UpdateType.DUDelta, new DeltaProgressListener(this)).success){
					AnalyticsEvents.getInstance(context).trackNetworkUpdate(false);
					DeltaUpdateChecker.refreshSettings(context);
				}
			} catch (UpdateCancelledException e) {
				e.printStackTrace();
			} catch (UpdateServerException e) {
				e.printStackTrace();
			} catch (UpdateDownloadException e) {
				e.printStackTrace();
			} catch (UpdateStorageException e) {
				e.printStackTrace();
			} catch (UpdateStateException e) {
				e.printStackTrace();
			}
			owner.updating = false;
		}
	}
}
