/*
 * When AsyncConnectionCheck reports no connection, shows the cached-maps error message and marks
 * results as loaded in FinderState. When connected, it does nothing.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

import de.telekom.hotspotpro.R;

class ConnectionCheckTask implements Runnable {

	final GoogleMapFragment fragment;

	ConnectionCheckTask(GoogleMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// getActivity() must be non-null when this runs.
		if (!AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isConnected()) {
			fragment.baseActivity.showMessage(fragment.getString(R.string.error_message_cached_maps));
			FinderState.getInstance().setResultsLoaded(true);
		}
	}
}
