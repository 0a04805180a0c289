package com.zaldalin.fac.finder.details;

/**
 * Whether the details map is expanded; kept outside the fragment so the state survives its view
 * being built again.
 */
public class DetailsState {

	/**
	 * Lives only as long as the process, so after a restart the map starts collapsed again.
	 */
	private static DetailsState instance = null;

	private boolean mapExpanded = false;

	public static DetailsState getInstance() {
		if (instance == null) {
			instance = new DetailsState();
		}
		return instance;
	}

	public boolean isMapExpanded() {
		return mapExpanded;
	}

	public void setMapExpanded(boolean mapExpanded) {
		this.mapExpanded = mapExpanded;
	}
}
