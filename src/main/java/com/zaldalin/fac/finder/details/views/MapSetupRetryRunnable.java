package com.zaldalin.fac.finder.details.views;

/**
 * Runs the map setup again after it failed, for example while the map was not ready.
 */
class MapSetupRetryRunnable implements Runnable {

	final MapSetupRunnable setup;

	MapSetupRetryRunnable(MapSetupRunnable setup) {
		this.setup = setup;
	}

	@Override
	public void run() {
		// Reruns the same MapSetupRunnable instance each time rather than building a new one.
		setup.run();
	}
}
