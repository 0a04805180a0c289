package com.zaldalin.fac.sidemenu;

import android.support.v7.widget.SearchView;

import com.zaldalin.fac.finder.views.FinderFragment;

/**
 * Handles submit and text changes from the action bar search view.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SideMenuContainerActivity activity;

    SearchQueryListener(SideMenuContainerActivity activity) { this.activity = activity; }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Null or empty queries skip the search, but the flags below are still reset.
        if (query != null && !query.isEmpty()) {

            //store the search term
            this.activity.saveSearchTerm(query);

            //search for the query
            ((FinderFragment) this.activity.currentFragment).performTextSearch(query);

            //collapse the Search
            this.activity.collapseSearch();
        }


        //release for background searches and suggestions
        this.activity.searchInProgress = false;

        //Set the expanded state to false.
        this.activity.setSearchExpanded(Boolean.FALSE);

        // True marks the submit as handled, so the search view does nothing more with it.
        return true;
    }

    /**
     * Requests suggestions only for queries of three or more characters; shorter text clears them.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        //request suggestions
        if (query.length() > 2) {

            // "abc" (length 3) sends a request; "ab" clears the list.
            this.activity.requestSuggestions(query);
        } else {    // if the search text has 2 characters or fewer, clear up list view

            // clear completion list view
            this.activity.locationAdapter.setResults(null);
            // Also releases the in-progress flag, so a later request is not blocked.
            this.activity.searchInProgress = false;
        }

        //Return false to let the SearchView handle the action as usual
        return false;
    }
}
