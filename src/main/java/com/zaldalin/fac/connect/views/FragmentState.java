package com.zaldalin.fac.connect.views;

/**
 * States of the Wi-Fi network selection screen.
 */
public enum FragmentState {
	/**
	 * Each value names one state of the screen; nothing here depends on their order.
	 */
	WSSEARCHING, WSASSOCIATING, WSDISABLED, WSNORESULTS, WSDISPLAYRESULTS
}
