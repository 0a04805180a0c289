/*
 * Binds hotspots to list rows showing a site-type icon, the name, an address and the distance from
 * the user. getView reuses the row it is given and derives the icon from the hotspot's type UID.
 * The address formatter is chosen by the hotspot's country, and the distance is computed afresh on
 * each bind from LocationProvider's best fix.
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

public class HotspotAdapter extends ArrayAdapter<HSFHotspot> {
    public HotspotAdapter(Context context, int resource, List<HSFHotspot> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.chevron_row_group, null);
        }

        HSFHotspot hotspot = getItem(position);
        int icon = HotspotIconMapper.getSiteTypeIcon(hotspot.getTypeUID(), false, getContext());
        ImageView siteTypeImage = (ImageView)v.findViewById(R.id.row_site_type_icon);
        siteTypeImage.setImageResource(icon);

        TextView siteTitle = (TextView)v.findViewById(R.id.row_title);
        siteTitle.setText(hotspot.getName());

        // The formatter depends on the hotspot's country, so rows in one list can use different
        // address layouts.
        String address = AddressFormatterFactory.formatterFor(hotspot.getCountry()).format(hotspot, getContext());
        ((TextView)v.findViewById(R.id.row_address)).setText(address);
        TextView distanceTextView = ((TextView)v.findViewById(R.id.row_distance));

        // The fix is queried for every row bound, so rows bound at different moments may measure
        // from different fixes.
        Location bestLocation = LocationProvider.getInstance(getContext()).getBestLocation();
        if (bestLocation != null) {


            // The distance runs from the hotspot coordinate to the current best fix and is
            // formatted with the adapter's context.
            DistanceResult d = DistanceUtils.createDistanceResult(hotspot.getCoordinate(), bestLocation, getContext());
            distanceTextView.setText(d.getFormattedDistance(getContext()));
            distanceTextView.setVisibility(View.VISIBLE);
        } else {
            //Didn't get user location, we cannot show the user the distance
            distanceTextView.setVisibility(View.GONE);
        }
        // A recycled view that was hidden for lack of a fix is made visible again once a fix
        // exists.
        return v;
    }
}
