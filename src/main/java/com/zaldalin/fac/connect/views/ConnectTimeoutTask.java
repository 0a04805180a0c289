package com.zaldalin.fac.connect.views;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
	
	final LCCConnectFragment fragment;
	
	ConnectTimeoutTask(LCCConnectFragment connect){
		fragment = connect;
	}
	
	@Override
	public void run() {

		// Refreshes only when an update was flagged and the screen is not paused. The flag is
		// cleared first.
		if ((fragment.updatePending) && (!fragment.paused)) {
			fragment.updatePending = false;

			fragment.refreshStatus();
		}

	}

};
