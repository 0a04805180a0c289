/*
 * Builds the rows of a map key from MapState items. An enabled state becomes a header row, any
 * other becomes a child row with an icon, and both show the state's title.
 */
package com.zaldalin.fac.finder.maps.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.finder.maps.state.MapState;

import java.util.List;

public class MapKeyAdapter extends ArrayAdapter<MapState> {

	public MapKeyAdapter(Context context, int textViewResourceId, List<MapState> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapState state = getItem(position);

		View rowView;
		// A new row is inflated on every call; convertView is never reused.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (state.isEnabled()) {
			rowView = inflater.inflate(R.layout.base_map_key_header_row, null);
		} else {
			rowView = inflater.inflate(R.layout.base_map_key_child_row, null);
			ImageView associatedImage = (ImageView) rowView.findViewById(R.id.map_key_row_icon);
			// getCount() is used as a drawable resource id here, so a child state must hold one in
			// that field.
			associatedImage.setImageResource(state.getCount());
		}

		TextView headerTextView = (TextView) rowView.findViewById(R.id.map_key_row_text);
		// Both row layouts must contain R.id.map_key_row_text, or findViewById returns null here.
		headerTextView.setText(state.getTitle());
		return rowView;
	}

}
