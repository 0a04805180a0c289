package com.zaldalin.fac.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fills side menu rows, with different layouts for header and child items.
 */
public class SideMenuAdapter extends ArrayAdapter<SideMenuItem> {

    final SideMenuContainerActivity activity;

    /**
     * The activity is kept for its inflater and string lookups; the context goes to the base
     * adapter.
     */
    public SideMenuAdapter(SideMenuContainerActivity activity, Context context, int textViewResourceId, ArrayList objects) {

        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // the view to return
        View view;

        // retrieve a filled object from a 'slot' in the collection
        SideMenuItem item = getItem(position);

        // Header and child rows use different layouts; views are not reused and are inflated again
        // each time.
        if (item.getSection() == SideMenuItemType.HEADER) {

            //inflate the header view
            view = this.activity.getLayoutInflater().inflate(R.layout.side_menu_header_item, null);

            //display a header text
            TextView titleView = (TextView) view.findViewById(R.id.title_text_view);
            // Header titles are shown in upper case in the default locale.
            titleView.setText(this.activity.getString(item.getTitle()).toUpperCase(Locale.getDefault()));
        } else {

            //inflate the item view
            view = this.activity.getLayoutInflater().inflate(R.layout.side_menu_child_item, null);

            //fill the item view with a graphic
            ImageView imageView = (ImageView) view.findViewById(R.id.title_image);
            // getRank holds the icon drawable id for child items.
            imageView.setImageResource(item.getIcon());

            //fill the item view with a title
            TextView textView = (TextView) view.findViewById(R.id.title_text_view);
            // getPosition holds the title string resource id.
            textView.setText(item.getTitle());
        }

        return view;
    }
}
