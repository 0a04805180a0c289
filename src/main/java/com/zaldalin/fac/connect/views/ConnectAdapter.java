package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.rows.RowModel;

import java.util.List;

/**
 * Rows of the connect screen. Status rows carry their string id in the index slot and their icon
 * in the span slot; only enabled rows show the arrow that opens more.
 */
public class ConnectAdapter extends ArrayAdapter<RowModel> {
    final LCCConnectFragment fragment;

    public ConnectAdapter(LCCConnectFragment lccConnectFragment, Context context, int resourceId, List<RowModel> rows) {
        super(context, resourceId, rows);
        fragment = lccConnectFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        RowModel row = this.getItem(position);
        View item;
        // Each row type picks its layout; convertView is not reused.
        switch (row.getType()) {
            case SSID:
                item = layoutInflater.inflate(R.layout.lcc_networking_status_row, null);
                ((TextView) item.findViewById(R.id.clickable_row_text)).setText(row.getText());
                item.findViewById(R.id.network_status_icon).setVisibility(View.GONE);
                break;
            // For these rows the index holds a string resource id and the span holds a drawable
            // id, not plain numbers.
            case CONNECTION_STATUS:
            case NETWORK_STATUS:
                item = layoutInflater.inflate(R.layout.lcc_networking_status_row, null);
                ((TextView) item.findViewById(R.id.clickable_row_text)).setText(row.getIndex());
                ((ImageView) item.findViewById(R.id.network_status_icon)).setImageResource(row.getSpan());
                // The arrow is shown only on enabled rows, which open more detail.
                item.findViewById(R.id.network_status_arrow).setVisibility(row.isEnabled() ? View.VISIBLE : View.GONE);
                break;
            case CONNECT_BUTTON:
                item = layoutInflater.inflate(R.layout.lcc_networking_button_row, null);
                ((TextView) item.findViewById(R.id.clickable_row_text)).setText(row.getIndex());
                // Only the text view takes clicks, not the whole row.
                item.findViewById(R.id.clickable_row_text).setOnClickListener(new ConnectionRowClickListener(this, row));
                break;
            // BLANK and any other type get the empty spacer row.
            default:
                item = layoutInflater.inflate(R.layout.lcc_networking_blank_row, null);
                break;
        }
        return item;
    }
}
