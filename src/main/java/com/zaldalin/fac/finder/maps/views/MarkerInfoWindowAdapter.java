/*
 * Builds the whole info window for a map marker from a custom layout, filling it with the marker's
 * title and snippet.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

import de.telekom.hotspotpro.R;

public class MarkerInfoWindowAdapter implements InfoWindowAdapter {

	private LayoutInflater inflater;
	
	public MarkerInfoWindowAdapter(LayoutInflater myInflater) {
		inflater = myInflater;
	}

	/**
	 * A new view is inflated on every call. Because this returns a non-null view, the map uses it
	 * as the entire window and does not call getInfoContents.
	 */
	@Override
	public View getInfoWindow(Marker item) {
		//Load custom view from xml
		View customView = inflater.inflate(R.layout.map_marker_callout_info_window, null);
		
		TextView titleText = (TextView)customView.findViewById(R.id.title);
		titleText.setText(item.getTitle());
		
		TextView snippetText = (TextView)customView.findViewById(R.id.snippet);
		snippetText.setText(item.getSnippet());
		
		return customView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}
