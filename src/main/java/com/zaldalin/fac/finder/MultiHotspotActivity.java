package com.zaldalin.fac.finder;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.views.MultiHotspotFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone screen listing the hotspots found at one place (AdManager.getMultiHotspots).
 */
public class MultiHotspotActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder_fragment_activity);

		// Only on first creation. After a restore, the fragment manager brings the fragment back,
		// and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.finder_activity_content, new MultiHotspotFragment()).commit();
		}
	}
}
