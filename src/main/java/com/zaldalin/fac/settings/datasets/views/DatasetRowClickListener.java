/*
 * Opens the details for the dataset behind a clicked list row, taking the item from the row's tag
 * when the listener is built. It packs the title, the sizes and the subtitle into a Bundle. On
 * phones it starts DatasetDetailsActivity with that bundle under the "Bundle" extra. On tablets it
 * shows a DatasetDetailsFragment dialog with the bundle as its arguments.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldalin.fac.settings.datasets.DatasetDetailsActivity;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.model.DatasetItemType;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sites.StringUtils;

public class DatasetRowClickListener implements View.OnClickListener {

    private DatasetItem dataset;
    final DownloadAllDatasetManagementFragment fragment;

    public DatasetRowClickListener(DownloadAllDatasetManagementFragment fragment, View rowView) {
        this.fragment = fragment;
        // The tag must already hold the DatasetItem; DatasetListAdapter sets it before building
        // this listener.
        dataset = (DatasetItem) rowView.getTag();
    }

    @Override
    public void onClick(View v) {
        if (dataset.getType() == DatasetItemType.DATASET) {
            // Built up front, but only shown on the tablet branch.
            DatasetDetailsFragment detailsFragment = new DatasetDetailsFragment();
            Bundle args = new Bundle();
            args.putString(DatasetDetailsFragment.ARG_TITLE, dataset.getDataset().getTitle());
            // Optional keys are added only when they apply: transfer size only when positive, file
            // size only for installed items, and subtitle only when it is not blank.
            if (dataset.getDataset().getTransferSize() > 0){
                args.putLong(DatasetDetailsFragment.ARG_TRANSFER_SIZE, dataset.getDataset().getTransferSize());
            }
            if (dataset.isInstalled()){
                args.putLong(DatasetDetailsFragment.ARG_FILE_SIZE, dataset.getDataset().getFileSize());
            }
            if (!StringUtils.isAnyBlank(dataset.getDataset().getSubtitle())) {
                args.putString(DatasetDetailsFragment.ARG_SUBTITLE, dataset.getDataset().getSubtitle());
            }
            if (!ScreenUtils.isTablet(fragment.getActivity().getApplicationContext())) {
                //Sending the bundle to the details activity, rather than having it show up as a dialog fragment.
                Intent detailsIntent = new Intent(fragment.getActivity(), DatasetDetailsActivity.class);
                detailsIntent.putExtra("Bundle", args);
                fragment.startActivity(detailsIntent);
            } else {
                detailsFragment.setArguments(args);
                detailsFragment.show(fragment.getActivity().getSupportFragmentManager(), "thisIsDatasetDialog");
            }
        }
    }
}
