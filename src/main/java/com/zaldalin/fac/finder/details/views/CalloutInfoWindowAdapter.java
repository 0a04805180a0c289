/*
 * Supplies the whole info window for map markers and fills it with the marker's title and snippet.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.telekom.hotspotpro.R;

public class CalloutInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private LayoutInflater inflater = null;

    public CalloutInfoWindowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    // Fetches custom view for Marker's info window
    @Override
    public View getInfoWindow(Marker marker) {
    	// A new view is inflated on each call, and the layout must contain the title and snippet
    	// ids used below.
    	View v  = inflater.inflate(R.layout.details_map_marker_callout_info_window, null);
        
    	// The title and snippet are the ones MapSetupRunnable set on the hotspot marker.
    	TextView title = (TextView)v.findViewById(R.id.title);
    	title.setText(marker.getTitle());
    	    	
    	TextView snippet = (TextView)v.findViewById(R.id.snippet);
    	snippet.setText(marker.getSnippet());
        return v;
        
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not asked for: getInfoWindow already gives the whole window.
        return null;
    }
}
