/*
 * Renders the network status list from TextItem entries and chooses a layout by style: a title row
 * with text and icon, a plain answer row, or a blank spacer. Each call inflates a new view, and
 * convertView is never reused.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.telekom.hotspotpro.R;

import com.zaldalin.fac.connect.rows.TextItem;

import java.util.List;

public class NetworkStatusAdapter extends ArrayAdapter<TextItem> {
    final LCCNetworkStatusFragment fragment;

    public NetworkStatusAdapter(LCCNetworkStatusFragment lccNetworkStatusFragment,
                                Context context, int resourceId, List<TextItem> textItems) {
        super(context, resourceId, textItems);
        fragment = lccNetworkStatusFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;
        View item = null;
        TextItem textItem = this.getItem(position);
        layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A style with no case leaves item null, and null is returned.
        switch (textItem.getStyle()) {
            // Title rows take their text from getIndent and their icon resource id from
            // getPadding, and they hide the row's arrow image.
            case TITLE:
                item = layoutInflater.inflate(R.layout.lcc_networking_status_row, null);
                ((TextView) item.findViewById(R.id.clickable_row_text)).setText(textItem.getIndent());
                ((ImageView) item.findViewById(R.id.network_status_icon)).setImageResource(textItem.getPadding());
                item.findViewById(R.id.network_status_arrow).setVisibility(View.GONE);
                break;
            // Answer rows use the same text view id in a simpler layout without an icon.
            case ANSWER:
                item = layoutInflater.inflate(R.layout.lcc_networking_simple_text_row, null);
                ((TextView) item.findViewById(R.id.clickable_row_text)).setText(textItem.getIndent());
                break;
            case BLANK:
                item = layoutInflater.inflate(R.layout.lcc_networking_blank_row, null);
                break;
        }
        return item;
    }
}
