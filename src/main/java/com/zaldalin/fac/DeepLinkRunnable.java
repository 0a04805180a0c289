/*
 * Runs on a background thread started by SplashScreen.onResume, waits two seconds, then chooses
 * where to navigate. A VIEW intent whose scheme matches the search scheme resource passes its
 * searchtext on, provided the query has action=search and searchtext is non-empty. Every other
 * case launches the main screen with no search term.
 */
package com.zaldalin.fac;

import android.content.Intent;
import android.net.Uri;

import de.telekom.hotspotpro.R;

class DeepLinkRunnable implements Runnable {
    final SplashScreen splashScreen;
    final String action;
    final String scheme;
    final Intent intent;

    DeepLinkRunnable(SplashScreen splashScreen, String action, String scheme, Intent intent) {
        this.splashScreen = splashScreen;
        this.action = action;
        this.scheme = scheme;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000); // Let splash screen be seen for 2 secs
        } catch (InterruptedException e) {
        }
        // Both comparisons ignore case, so action=Search&searchtext=cafe still launches with cafe;
        // action and scheme must be non-null here.
        if (action.equalsIgnoreCase("android.intent.action.VIEW")
                && scheme.equalsIgnoreCase(splashScreen.getString(R.string.url_search_scheme))) {
            Uri data = intent.getData();
            String actionQuery = data.getQueryParameter("action");
            String searchtext = data.getQueryParameter("searchtext");
            if (actionQuery == null || !actionQuery.equalsIgnoreCase("search")
                    || searchtext == null || searchtext.isEmpty()) {
                splashScreen.launchMainActivity(null);
            } else {
                splashScreen.launchMainActivity(searchtext);
            }
        } else {
            splashScreen.launchMainActivity(null);
        }
    }
}
