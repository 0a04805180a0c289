package com.zaldalin.fac.finder.details.views;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The mini map of the details screen.
 */
public class DetailsCustomMapFragment extends SupportMapFragment {

	public static DetailsCustomMapFragment newInstance(GoogleMapOptions options) {
		DetailsCustomMapFragment fragment = new DetailsCustomMapFragment();
		// Uses the arguments that SupportMapFragment.newInstance builds from options, so this
		// subclass starts with those same map options.
		fragment.setArguments(SupportMapFragment.newInstance(options).getArguments());
		return fragment;
	}
}
