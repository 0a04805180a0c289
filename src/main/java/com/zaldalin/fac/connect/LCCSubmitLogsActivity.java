package com.zaldalin.fac.connect;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.LCCSubmitLogs;

import de.telekom.hotspotpro.R;

/**
 * Phone host of the submit-logs form, opened from the connect settings.
 */
public class LCCSubmitLogsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcc_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lcc_activity_container, new LCCSubmitLogs(), "LCCSubmitLogs").commit();
        }
    }
}
