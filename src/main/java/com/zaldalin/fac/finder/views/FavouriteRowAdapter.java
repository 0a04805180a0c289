/*
 * Turns FavouriteRow items into list views. Hotspot rows show an icon, the name, an address
 * formatted for the hotspot's country and the distance; the extra row shows a fixed message. A
 * fresh view is inflated for every call, so nothing carries over between rows.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.HotspotIconMapper;
import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.List;

public class FavouriteRowAdapter extends ArrayAdapter<FavouriteRow> {

	final FavouriteFragment fragment;

	/**
	 * objects is a raw List, so every element must be a FavouriteRow; otherwise getItem's implicit
	 * cast fails when the row is displayed.
	 */
	public FavouriteRowAdapter(FavouriteFragment fragment, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;

		// convertView is never used, which also means a distance view hidden for one row is never
		// reused by another.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		FavouriteRow r = getItem(position);

		if (r.type == FavouriteRowType.HOTSPOT) {
			row = inflater.inflate(R.layout.chevron_row_group, null);
			HSFHotspot h = r.hotspot;

			int iconId = HotspotIconMapper.getSiteTypeIcon(h.getTypeUID(), false, getContext());

			ImageView icon = (ImageView) row.findViewById(R.id.row_site_type_icon);
			icon.setImageResource(iconId);

			TextView header = (TextView) row.findViewById(R.id.row_title);
			header.setText(h.getName());

			// The formatter is chosen by the hotspot's country, so hotspots from different
			// countries in the same list can be laid out differently.
			String address = AddressFormatterFactory.formatterFor(h.getCountry()).format(h, fragment.getActivity());

			TextView addressText = (TextView) row.findViewById(R.id.row_address);
			addressText.setText(address);

			// The location is read for each row; when none is known, the distance field is removed
			// with GONE instead of being left blank.
			Location location = LocationProvider.getInstance(getContext()).getBestLocation();

			if (location != null) {
				DistanceResult d = DistanceUtils.createDistanceResult(h.getCoordinate(), location, getContext());
				TextView distanceText = (TextView) row.findViewById(R.id.row_distance);
				distanceText.setText(d.getFormattedDistance(getContext()));
			} else {
				TextView distanceText = (TextView) row.findViewById(R.id.row_distance);
				distanceText.setVisibility(View.GONE);
			}

		} else {
			// Every non-HOTSPOT row uses this layout; its count is not shown, only the fixed text.
			row = inflater.inflate(R.layout.favourites_additional_row, null);
			TextView t = (TextView) row.findViewById(R.id.additional_hotspots_text);
			t.setText(fragment.getString(R.string.favourites_additional_more_favourite_avaliable_online));
		}

		return row;
	}
}
