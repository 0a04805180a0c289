/*
 * Builds the callout view for a map marker. a() inflates a fresh info-window layout and copies the
 * marker's title and snippet into it, ignoring the cluster argument; b() always returns null.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import de.telekom.hotspotpro.R;

public class MarkerCalloutAdapter implements com.b.a.aa {

    private LayoutInflater inflater;

    public MarkerCalloutAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View a(Marker marker, com.b.a.c cluster) {
        // Inflated with no parent on every call, so no view is shared between markers.
        View v = inflater.inflate(R.layout.map_marker_callout_info_window, null);

        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(marker.getTitle());
        TextView snippet = (TextView) v.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        return v;
    }

    @Override
    public View b(Marker marker, com.b.a.c cluster) {
        return null;
    }
}
