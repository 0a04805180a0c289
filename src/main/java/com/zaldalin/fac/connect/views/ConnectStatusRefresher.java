/*
 * Copies the current status from the fragment's connection check, when one exists, into its
 * connection state and sets its refreshing flag; with no check it changes nothing.
 */
package com.zaldalin.fac.connect.views;

class ConnectStatusRefresher implements Runnable {
	
	final ConnectStatusCallback callback;
	
	ConnectStatusRefresher(ConnectStatusCallback connectStatusCallback){
		this.callback = connectStatusCallback;
	}
	
	@Override
	public void run() {
		if (this.callback.fragment.connectionCheck != null) {
			this.callback.fragment.connectionState = this.callback.fragment.connectionCheck
					.getStatus();
			this.callback.fragment.refreshing = true;
		}
		
	}
	
}
