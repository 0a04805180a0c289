/*
 * Fills each row of a hotspot list with the hotspot's name, a country-specific address, its
 * site-type icon and, when a device location is known, its distance. Rows are recycled: a new row
 * is inflated once, and its child views are cached in a HotspotRowViewHolder stored as the view
 * tag, so reused rows skip the findViewById lookups.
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

import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.utils.location.LocationProvider;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.List;

/**
 * Adapter for the rows of the hotspot list
 */
public class HotspotListAdapter extends ArrayAdapter<HSFHotspot>{

    private LayoutInflater inflator;
    private Context context;

    public HotspotListAdapter(Context context, int resource, List<HSFHotspot> items) {
        super(context, resource, items);

        this.context = context;
        // The context is kept for every getView call, because address formatting, distance text
        // and icon lookup all need it.
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotspotRowViewHolder row;
        // A null convertView means no row is available for reuse; otherwise the tag set at
        // inflation already holds the cached child views.
        if(convertView == null){
            convertView = inflator.inflate(R.layout.base_expandable_list_row, parent, false);
            row = new HotspotRowViewHolder();
            row.icon = (ImageView) convertView.findViewById(R.id.row_site_type_icon);
            row.title = (TextView) convertView.findViewById(R.id.row_title);
            row.address = (TextView) convertView.findViewById(R.id.row_address);
            row.distance = (TextView) convertView.findViewById(R.id.row_distance);
            convertView.setTag(row);
        } else {
            row = (HotspotRowViewHolder) convertView.getTag();
        }

        HSFHotspot item = getItem(position);
        row.title.setText(item.getName());

        // The formatter is chosen per row from the hotspot's country, so rows from different
        // countries can format their addresses differently.
        String address = com.zaldalin.fac.utils.address.AddressFormatterFactory.formatterFor(item.getCountry()).format(item, context);
        row.address.setText(address);

        LocationProvider locationProvider = LocationProvider.getInstance(context);
        Location currentLocation = locationProvider.getBestLocation();
        // Without a best location the distance view is set to GONE, so a recycled row never keeps
        // another hotspot's old distance text.
        if (currentLocation != null) {
            DistanceResult distanceResult = com.zaldalin.fac.finder.DistanceUtils.createDistanceResult(item.getCoordinate(), currentLocation, context);
            row.distance.setText(distanceResult.getFormattedDistance(context));
            row.distance.setVisibility(View.VISIBLE);
        } else {
            row.distance.setVisibility(View.GONE);
        }

        int drawableId = com.zaldalin.fac.finder.HotspotIconMapper.getSiteTypeIcon(item.getTypeUID(), false, context);
        row.icon.setImageResource(drawableId);

        return convertView;
    }
}
