package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.LCCNetworkStatusFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of the network status details; on tablets the connect container shows them as a panel.
 */
public class LCCNetworkStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcc_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lcc_activity_container, new LCCNetworkStatusFragment(), "LCCNetworkStatusFragment").commit();
        }
    }
}
