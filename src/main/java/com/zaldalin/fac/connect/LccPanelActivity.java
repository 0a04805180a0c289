package com.zaldalin.fac.connect;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.BaseActivity;

import de.telekom.hotspotpro.R;

/**
 * Phone host of one connect panel, which on tablets the connect container shows beside the others:
 * the panel goes into the layout's container when the activity is first created.
 */
abstract class LccPanelActivity extends BaseActivity {

    /** The panel this activity shows. */
    protected abstract Fragment createPanel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcc_activity_layout);
        // After recreation the fragment manager restores the panel, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lcc_activity_container, createPanel()).commit();
        }
    }
}
