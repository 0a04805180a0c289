package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.LCCNetworkSelectionFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of the Wi-Fi network selection; on tablets the connect container shows it as a panel.
 */
public class LCCNetworkSelectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcc_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lcc_activity_container, new LCCNetworkSelectionFragment(), "LCCNetworkSelectionFragment").commit();
        }
    }
}
