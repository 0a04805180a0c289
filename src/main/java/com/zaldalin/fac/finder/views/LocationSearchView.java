/*
 * Extends the support SearchView so suggestions come from a SearchSuggestionAdapter set directly
 * on its inner auto-complete text field, while cursor suggestion adapters are ignored. The
 * constructors find that field and clear its adapter and click listener; the public setters then
 * forward to it or restyle the search button and plate.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import de.telekom.hotspotpro.R;

public class LocationSearchView extends SearchView {
    // --------------------------------------
    // Members
    // --------------------------------------

    private SearchAutoComplete searchTextView;

    // --------------------------------------
    // Constructors
    // --------------------------------------

    public LocationSearchView(Context context) {
        super(context);
        initSearchView();
    }

    public LocationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchView();
    }

    // --------------------------------------
    // Setup methods
    // --------------------------------------

    public void initSearchView() {

        // The support SearchView inflates its layout in its own constructor, so the inner text
        // field can be found here.
        searchTextView = (SearchAutoComplete) findViewById(R.id.search_src_text);

        // Starts with no adapter and no click listener until a caller sets them.
        setAdapter(null);
        setOnItemClickListener(null);

    }

    // --------------------------------------
    // Public methods
    // --------------------------------------

    public void setAdapter(SearchSuggestionAdapter adapter) {
        // Goes straight to the inner text field rather than through SearchView's suggestion
        // handling.
        searchTextView.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        searchTextView.setOnItemClickListener(listener);
    }

    public void setSearchIcon(int drawableId) {
        // Does nothing if the search button view is not found.
        ImageView searchButton = (ImageView) findViewById(R.id.search_button);
        if (searchButton != null)
            searchButton.setImageResource(drawableId);
    }

    public void setSearchPlate(int drawableId) {
        // Does nothing if the plate view is not found.
        View searchPlate = findViewById(R.id.search_plate);
        if (searchPlate != null)
            searchPlate.setBackgroundResource(drawableId);
    }

    // --------------------------------------
    // Unsupported methods
    // --------------------------------------

    // Cursor adapters are ignored; suggestions are supplied through setAdapter()
    @Override
    public void setSuggestionsAdapter(CursorAdapter adapter) {
    }
}
