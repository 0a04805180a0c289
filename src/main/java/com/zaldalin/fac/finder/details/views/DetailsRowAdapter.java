/*
 * Renders each InfoRow as an icon, its text and an action indicator, and reuses recycled row views
 * when the list offers them.
 */
package com.zaldalin.fac.finder.details.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.details.model.InfoRow;

import de.telekom.hotspotpro.R;

import java.util.List;

public class DetailsRowAdapter extends ArrayAdapter<InfoRow> {
    public DetailsRowAdapter(Context context, int resource, List<InfoRow> objects) {
        super(context, resource, objects);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // A recycled view is reused as it is; its icon, text and indicator are all rewritten
        // below, so no stale content remains.
        if (convertView != null) {
            result = convertView;
        } else {
            // New rows use the details_info_row layout rather than the constructor's resource,
            // because this getView replaces ArrayAdapter's own.
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = mInflater.inflate(R.layout.details_info_row, null);
        }

        InfoRow item = getItem(position);
        ((ImageView) result.findViewById(R.id.details_row_icon)).setImageResource(item.getIconResource());
        ((TextView) result.findViewById(R.id.details_row_text)).setText(item.getText());


        // INVISIBLE keeps the indicator's space, so the text lines up whether or not the row has
        // an action.
        result.findViewById(R.id.details_row_action).setVisibility((item.getAction() != null ? View.VISIBLE : View.INVISIBLE));
        
        return result;
    }
}
