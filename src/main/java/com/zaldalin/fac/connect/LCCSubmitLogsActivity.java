package com.zaldalin.fac.connect;

import android.support.v4.app.Fragment;

import com.zaldalin.fac.connect.views.LCCSubmitLogs;

/**
 * Phone host of the submit-logs form, opened from the connect settings.
 */
public class LCCSubmitLogsActivity extends LccPanelActivity {

    @Override
    protected Fragment createPanel() {
        return new LCCSubmitLogs();
    }
}
