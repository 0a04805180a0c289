package com.zaldalin.fac.connect.views;

/**
 * Ties a connection-status refresh to the connect screen it updates.
 */
class ConnectStatusCallback {

	/**
	 * The screen a status refresh updates; set once here and never replaced.
	 */
	final LCCConnectFragment fragment;

	ConnectStatusCallback(LCCConnectFragment lccConnectFragment) {
		fragment = lccConnectFragment;
	}
}
