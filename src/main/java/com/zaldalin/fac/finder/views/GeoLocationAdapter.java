/*
 * Shows each geo location as a clickable row labelled with its unique search string. getView
 * reuses the row view it is given and inflates the row layout only when none is passed; the label
 * is rewritten on every call, so a recycled row never keeps an older location's text.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import de.telekom.hotspotpro.R;

import java.util.List;

public class GeoLocationAdapter extends ArrayAdapter<HSFGeoLocation> {
    public GeoLocationAdapter(Context context, int resource, List<HSFGeoLocation> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the parent's layout parameters are not applied to the
            // row root.
            v = layoutInflater.inflate(R.layout.base_alternate_location_clickable_child_row, null);
        }

        HSFGeoLocation location = getItem(position);

        //Print to UI
        TextView locationView = (TextView)v.findViewById(R.id.clickable_row_text);
        locationView.setText(location.getUniqueSearchString());

        return v;
    }



}
