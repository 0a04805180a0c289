package com.zaldalin.fac.finder;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.views.MultiLocationsFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone screen offering the places a text search found. Picking one ends it with result 999, after
 * which the finder searches at the picked place (AdManager.getSearchLocation).
 */
public class MultiLocationsActivity extends BaseActivity {

	private static final String FRAGMENT_TAG = "multiLocationsFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder_fragment_activity);
		setTitle(R.string.alternate_locations_activoty_title);

		// Looked up by tag, so a fragment restored by the system is reused rather than a duplicate
		// added.
		MultiLocationsFragment fragment = (MultiLocationsFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (fragment == null) {
			fragment = new MultiLocationsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.finder_activity_content, fragment, FRAGMENT_TAG).commit();
		}
		// Set on every create, for a restored fragment too, because a restored fragment is a new
		// object without the callback. This keeps it pointing at the current activity.
		fragment.setCallback(new ActivityFinishCallback(this));
	}
}
