/*
 * Runs on the java.util.Timer thread and hands searchOnCameraIdle to the UI thread through
 * MapIdleTimerUiTask.
 */
package com.zaldalin.fac.finder.maps.views;

import java.util.TimerTask;

public class MapIdleTimerTask extends TimerTask {

	final GoogleMapFragment fragment;

	public MapIdleTimerTask(GoogleMapFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void run() {
		fragment.getActivity().runOnUiThread(new MapIdleTimerUiTask(this));
	}
}
