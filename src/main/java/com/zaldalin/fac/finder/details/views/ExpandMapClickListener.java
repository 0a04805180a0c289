/*
 * Toggles the details map. It collapses the map when the shared state says it is expanded and the
 * frame exists; otherwise it expands the map, measuring from the root view.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;

import com.zaldalin.fac.finder.details.DetailsState;

class ExpandMapClickListener implements View.OnClickListener {
	final DetailsFragment fragment;
	final View rootView;
	
	ExpandMapClickListener(DetailsFragment fragment, View rootView) {
		this.fragment = fragment;
		this.rootView = rootView;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.mapFrame != null && DetailsState.getInstance().isMapExpanded()) {
			fragment.animateMapCollapse(fragment.hotspot, v, fragment.mapFrame);
		}
		else {
			fragment.animateMapExpand(rootView, v, fragment.mapFrame);
		}
	}

}
