package com.zaldalin.fac.finder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.views.RefineFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone screen for the refine filter. Its title shows the number of refined results, and its menu
 * offers to clear the filter while one is set.
 */
public class RefineActivity extends BaseActivity {

	private static final String FRAGMENT_TAG = "refineFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder_fragment_activity);

		// Added only on first creation; after a restore, the tag still finds the restored
		// fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.finder_activity_content, new RefineFragment(), FRAGMENT_TAG).commit();
		}
	}

	/**
	 * The title is passed in ready to show; the refined result count is worked out by the caller.
	 */
	public void setRefineTitle(String title) {
		setTitle(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.refine_menu, menu);
		// Visibility is worked out only when the menu is built, so later filter changes need the
		// menu built again.
		menu.findItem(R.id.refine_menu_clear_all).setVisible(RefineFilterState.getInstance().isRefined(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refine_menu_clear_all) {
			RefineFragment fragment = (RefineFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
			// Skipped when the fragment cannot be found; the menu is still built again below.
			if (fragment != null)
				fragment.clearFilters();
			// The menu is rebuilt so the clear item's visibility reflects the filter as it now
			// stands.
			supportInvalidateOptionsMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
