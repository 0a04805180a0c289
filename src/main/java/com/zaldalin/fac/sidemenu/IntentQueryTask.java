/*
 * Runnable that handles a search query delivered in an intent. It reads the SearchManager.QUERY
 * extra and, if one is present, saves the term, runs a text search on the current fragment,
 * collapses the search, and clears searchInProgress.
 */
package com.zaldalin.fac.sidemenu;

import android.app.SearchManager;
import android.content.Intent;

import com.zaldalin.fac.finder.views.FinderFragment;

class IntentQueryTask implements Runnable {

    final SideMenuContainerActivity activity;
    final Intent intent;

    IntentQueryTask(SideMenuContainerActivity activity, Intent intent) {

        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {

        String query = this.intent.getStringExtra(SearchManager.QUERY);

        // A missing extra leaves all state untouched, including searchInProgress. An empty string
        // still passes this check and is searched.
        if (query != null) {

            //store the search term
            this.activity.saveSearchTerm(query);

            //perform the search
            ((FinderFragment) this.activity.currentFragment).performTextSearch(query);

            //collapse the Search
            this.activity.collapseSearch();

            //release for background searches and suggestions
            this.activity.searchInProgress = false;
        }
    }
}
