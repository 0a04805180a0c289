package com.zaldalin.fac.finder.maps;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.maps.views.MapKeyFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone screen showing the map key.
 */
public class MapKeyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finder_fragment_activity);
		setTitle(R.string.map_key_activity_title);

		// After a restore the fragment manager puts the fragment back itself, so adding another
		// here would stack a second map key.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.finder_activity_content, new MapKeyFragment()).commit();
		}
	}
}
