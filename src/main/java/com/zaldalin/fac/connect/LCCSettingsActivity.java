package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.LCCSettingsFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of the connect settings; on tablets the connect container shows them as a panel.
 */
public class LCCSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcc_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lcc_activity_container, new LCCSettingsFragment(), "LCCSettingsFragment").commit();
        }
    }
}
