package com.zaldalin.fac.finder.details;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.views.DetailsFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone screen showing the details of the selected hotspot (AdManager.getSelectedHotspot).
 */
public class DetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder_fragment_activity);
		setTitle(R.string.details_activity_title);

		// Only on first creation; after a restore, the fragment manager brings the fragment back,
		// so adding it again would show two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.finder_activity_content, new DetailsFragment()).commit();
		}
	}
}
