package com.zaldalin.fac.settings.datasets;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.settings.datasets.views.DownloadAllDatasetManagementFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of the dataset management screen, started from the tutorial's last page.
 */
public class DatasetInstallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataset_activity_layout);
        setTitle(R.string.dataset_management_activity_title);
        // This check skips adding a second management fragment when the activity is recreated with
        // the first one restored.
        if (getSupportFragmentManager().findFragmentById(R.id.dataset_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.dataset_container, new DownloadAllDatasetManagementFragment()).commit();
        }
    }
}
