/*
 * Renders the dataset management list. Header items become titled section rows. Dataset items
 * become rows that show one sub-layout for the item's state: not installed, installed, downloading
 * or installing. Each dataset row carries its DatasetItem as the view tag, which the row, install
 * and uninstall listeners read back in their constructors. When the fragment has no activity, a
 * blank View is returned in place of the row.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

class DatasetListAdapter extends ArrayAdapter<DatasetItem> {
    final DownloadAllDatasetManagementFragment fragment;

    /**
     * This is the same list handed to ArrayAdapter, so the adapter's clear() and addAll() change
     * what getView reads here.
     */
    private ArrayList<DatasetItem> datasets;

    public DatasetListAdapter(DownloadAllDatasetManagementFragment fragment, Context context, int resource, ArrayList datasets) {
        super(context, resource, datasets);
        this.fragment = fragment;
        this.datasets = datasets;
    }

    private View buildHeaderView(DatasetItem item) {
        View rowView;
        // The fragment can be detached by the time the list draws, and inflating needs its
        // activity.
        if (fragment.getActivity() != null) {
            rowView =
                    ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.dataset_management_row_header_v2, null);

            ((TextView) rowView.findViewById(R.id.title_text)).setText(item.getHeaderTitle());
        }
        else{
            // Logs under the fragment's tag and falls back to an empty view built from the
            // adapter's own context.
            Log.d(fragment.getTag(), "Activity is null");
            rowView = new View(getContext());
        }
        return rowView;
    }

    private View buildDatasetView(DatasetItem item) {
        View rowView;

        if (fragment.getActivity() != null) {
            rowView =
                    ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.dataset_management_row_v2, null);
            // The tag is set before the listeners below are built, because each of them takes the
            // item from this tag.
            rowView.setTag(item);

            // set the visibilities for the dataset for each layout
            ((TextView) rowView.findViewById(R.id.dataset_text)).setText(item.getDataset().getTitle());
            // In-progress state is checked before installed state. For example, an in-progress
            // item whose progress equals INSTALLING_PROGRESS shows only the installing layout,
            // while one at 40 shows the downloading layout with the bar at 40 and the text "40%".
            if (!item.isInProgress()) {
                if (!item.isInstalled()) {
                    rowView.findViewById(R.id.install_layout).setVisibility(View.VISIBLE);
                    ((TextView) rowView.findViewById(R.id.transfer_size)).setText(StringUtils.formatByteSize(item.getDataset().getTransferSize()));
                    rowView.findViewById(R.id.download_button).setOnClickListener(new InstallDatasetClickListener(fragment, rowView));
                } else {
                    rowView.findViewById(R.id.uninstall_layout).setVisibility(View.VISIBLE);
                    ((TextView) rowView.findViewById(R.id.installed_size)).setText(StringUtils.formatByteSize(item.getDataset().getFileSize()));
                    rowView.findViewById(R.id.uninstall_button).setOnClickListener(new UninstallDatasetClickListener(fragment, rowView));
                }
            } else { // in progress
                if (item.getProgress() == DatasetItem.INSTALLING_PROGRESS) {
                    rowView.findViewById(R.id.installing_layout).setVisibility(View.VISIBLE);
                } else {
                    rowView.findViewById(R.id.downloading_layout).setVisibility(View.VISIBLE);
                    ((ProgressBar) rowView.findViewById(R.id.dataset_progress_bar)).setProgress(item.getProgress());
                    ((TextView) rowView.findViewById(R.id.progress_text)).setText(item.getProgress() + "%");
                }
            }
            // A click on the whole row opens the details view, apart from the install and
            // uninstall buttons.
            rowView.setOnClickListener(new DatasetRowClickListener(fragment, rowView));
        }
        else {
            rowView = new View(getContext());
        }
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Indexes the held list directly; it is the same list that getItem would read.
        DatasetItem datasetItem = datasets.get(position);
        View result = null;

        switch (datasetItem.getType()) {
            case DATASET: {
                result = buildDatasetView(datasetItem);
                break;
            }
            case HEADER: {
                result = buildHeaderView(datasetItem);
                break;
            }
        }

        return result;
    }

}
