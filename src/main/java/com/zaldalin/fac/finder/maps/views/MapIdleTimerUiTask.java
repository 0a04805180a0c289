/*
 * Calls searchOnCameraIdle on the UI thread for the fragment of the timer task that posted it.
 */
package com.zaldalin.fac.finder.maps.views;

class MapIdleTimerUiTask implements Runnable {

	final MapIdleTimerTask timerTask;

	MapIdleTimerUiTask(MapIdleTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		timerTask.fragment.searchOnCameraIdle();
	}
}
