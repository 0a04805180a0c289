/*
 * Matches typed text against the suggestion adapter's history and result lists and replaces the
 * adapter's items with the matches. performFiltering builds SearchLocationItem entries, history
 * first and flagged as such; publishResults then clears the adapter and adds them. Null or empty
 * text offers the whole history and no results.
 */
package com.zaldalin.fac.finder.views;

import android.widget.Filter;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;

class SearchLocationFilter extends Filter {

    final SearchSuggestionAdapter adapter;

    SearchLocationFilter(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<SearchLocationItem> newResults = new ArrayList<SearchLocationItem>();
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() != 0) {
            String search = constraint.toString().toLowerCase();
            for (HSFGeoLocation old : adapter.history) {
                String filterableString = old.getUniqueSearchString();
                // Matching ignores case. A single character must be a prefix; longer text may
                // occur anywhere. For example, "b" matches "Berlin" but not "Hamburg", while "bu"
                // matches "Hamburg".
                if (((search.length() == 1 && filterableString.toLowerCase().startsWith(search))
                        || (search.length() > 1 && filterableString.toLowerCase().contains(search)))) {
                    newResults.add(new SearchLocationItem(adapter, true, old));
                }
            }
            for (HSFGeoLocation old : adapter.results) {
                String filterableString = old.getUniqueSearchString();
                if (((search.length() == 1 && filterableString.toLowerCase().startsWith(search))
                        || (search.length() > 1 && filterableString.toLowerCase().contains(search)))) {
                    // A location held in both lists is added twice, once with each flag.
                    newResults.add(new SearchLocationItem(adapter, false, old));
                }
            }
        } else {
            for (HSFGeoLocation old : adapter.history) {
                newResults.add(new SearchLocationItem(adapter, true, old));
            }
        }
        results.values = newResults;
        results.count = newResults.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter is cleared even when nothing matches, which leaves the list empty.
        adapter.clear();
        if (results.count > 0) {
            adapter.addAll((ArrayList<SearchLocationItem>) results.values);
        }
    }
}
