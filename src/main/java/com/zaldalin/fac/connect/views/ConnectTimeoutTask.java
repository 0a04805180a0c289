/*
 * Timer task that restarts the fragment's refresh only while the fragment is both flagged as
 * refreshing and active, and it clears the flag before restarting.
 */
package com.zaldalin.fac.connect.views;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
	
	final LCCConnectFragment fragment;
	
	ConnectTimeoutTask(LCCConnectFragment connect){
		fragment = connect;
	}
	
	@Override
	public void run() {

		if ((fragment.refreshing) && (fragment.active)) {
			fragment.refreshing = false;

			fragment.startRefresh();
		}

	}

};
