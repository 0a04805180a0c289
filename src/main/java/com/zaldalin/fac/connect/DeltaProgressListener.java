/*
 * Receives progress callbacks for the delta update started by DeltaUpdateTask and writes each
 * reported progress value to the debug log under a fixed tag.
 */
package com.zaldalin.fac.connect;

import android.util.Log;

import lcc.sdk.core.api.client.connection.UpdateListener;
import lcc.sdk.core.api.client.connection.UpdateProgress;

class DeltaProgressListener implements UpdateListener {

	final DeltaUpdateTask owner;
	
	DeltaProgressListener(DeltaUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(UpdateProgress progress) {
		Log.d("Delta Updates", "Progress Changed + " + progress);
	}
}
