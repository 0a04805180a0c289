package com.zaldalin.fac.finder;

/**
 * Told by the place chooser (MultiLocationsFragment) when the user picked one of the places, and
 * when the chooser is closed.
 */
public interface MultiLocationsCallback {

	/**
	 * selected tells whether a place was actually picked.
	 */
	void onSelectionMade(boolean selected);

	/**
	 * shown is false once the chooser is closed.
	 */
	void setMultiLocationsShown(boolean shown);
}
