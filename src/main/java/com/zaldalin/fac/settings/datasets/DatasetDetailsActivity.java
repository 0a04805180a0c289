package com.zaldalin.fac.settings.datasets;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.settings.datasets.views.DatasetDetailsFragment;

import de.telekom.hotspotpro.R;

/**
 * Phone host of a dataset's details; the fragment's arguments come in the "Bundle" extra.
 */
public class DatasetDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataset_activity_layout);
        setTitle(R.string.dataset_details_details);
        // The fragment is added only on first creation, because after a restore the container
        // already holds it.
        if (getSupportFragmentManager().findFragmentById(R.id.dataset_container) == null) {
            DatasetDetailsFragment fragment = new DatasetDetailsFragment();
            // With no "Bundle" extra the arguments are null, and the fragment then falls back to
            // an empty bundle.
            fragment.setArguments(getIntent().getBundleExtra("Bundle"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.dataset_container, fragment).commit();
        }
    }
}
