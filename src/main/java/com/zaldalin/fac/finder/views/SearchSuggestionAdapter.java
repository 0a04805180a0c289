/*
 * Supplies search suggestions that mix stored search history with autocomplete results. Neither
 * backing list is displayed directly: SearchLocationFilter reads both and fills the adapter's own
 * items with SearchLocationItem rows. Changes to history or results therefore become visible only
 * after applyFilter runs. History is loaded from settings at construction and can be reloaded
 * later.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Collections;

public class SearchSuggestionAdapter extends ArrayAdapter<SearchLocationItem> {

    private Context context;
    ArrayList<HSFGeoLocation> results = new ArrayList<HSFGeoLocation>();
    ArrayList<HSFGeoLocation> history = new ArrayList<HSFGeoLocation>();
    private LayoutInflater inflater;
    private Filter filter;

    public SearchSuggestionAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.loadHistory();
    }

    public void loadHistory() {
        ArrayList<HSFGeoLocation> sslHistory = SettingsManager.getInstance(this.context).getSearchHistory();

        // The list is cleared before it is refilled, so repeated calls do not duplicate entries; a
        // null stored history leaves it empty.
        history.clear();
        if (sslHistory != null) {
            for (HSFGeoLocation old : sslHistory) {
                history.add(old);
            }
            // Entries are sorted case-sensitively by unique search string.
            Collections.sort(history, new GeoLocationComparator(this));
        }
        notifyDataSetChanged();
    }

    public void applyFilter(CharSequence constraint) {
        getFilter().filter(constraint);
    }

    /**
     * A null list empties the stored results; otherwise the new entries are appended after those
     * already stored.
     */
    public void setResults(ArrayList<HSFGeoLocation> results) {
        if (results == null)
            this.results.clear();
        else
            this.results.addAll(results);

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so one filter instance is reused for every applyFilter call.
        if (filter == null)
            filter = new SearchLocationFilter(this);
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.search_location, parent, false);

        SearchLocationItem item = getItem(position);
        // The tag carries the row's location, so code holding only the view can recover it.
        convertView.setTag(item.getLocation());
        TextView searchLocation = (TextView) convertView.findViewById(R.id.search_location);
        String location = item.getLocation().getUniqueSearchString();
        searchLocation.setText(location);
        ImageView searchType = (ImageView) convertView.findViewById(R.id.search_type);
        if (item.isFromHistory()) {
            searchType.setImageResource(R.drawable.action_bar_search_history_icon);
        } else {
            searchType.setImageResource(R.drawable.action_bar_text_search_icon);
        }
        return convertView;

    }
}
