package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.views.FinderFragment;

/**
 * Runs a search for a query string given at construction.
 */
class StringQueryTask implements Runnable {

    final SideMenuContainerActivity activity;
    final String query;

    StringQueryTask(SideMenuContainerActivity activity, String query) {

        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {

        // A null query does nothing, and the in-progress flag is left unchanged.
        if (this.query != null) {

            //store the search term
            this.activity.saveSearchTerm(this.query);

            //perform the search
            ((FinderFragment) this.activity.currentFragment).performTextSearch(this.query);

            //collapse the Search
            this.activity.collapseSearch();

            //release for background searches and suggestions
            this.activity.searchInProgress = false;
        }
    }
}
