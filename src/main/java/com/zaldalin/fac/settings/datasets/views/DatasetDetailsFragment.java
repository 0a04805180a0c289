package com.zaldalin.fac.settings.datasets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.settings.datasets.model.DatasetDetailItem;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Details of one dataset: its title and subtitle, and its download and installed sizes where the
 * arguments hold them.
 */
public class DatasetDetailsFragment extends BaseDialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_SUBTITLE = "subtitle";
    public static final String ARG_TRANSFER_SIZE = "transferSize";
    public static final String ARG_FILE_SIZE = "fileSize";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dataset_details_layout, null);
        // Without arguments an empty bundle is used, so only the header and a title row with no
        // text are shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        ArrayList<DatasetDetailItem> items = new ArrayList<DatasetDetailItem>();
        items.add(DatasetDetailItem.header(getString(R.string.dataset_details_caps)));
        items.add(DatasetDetailItem.text(args.getString(ARG_TITLE)));
        // containsKey checks whether the key is present, so a subtitle stored as null still adds a
        // row.
        if (args.containsKey(ARG_SUBTITLE)) {
            items.add(DatasetDetailItem.text(args.getString(ARG_SUBTITLE)));
        }
        // The size header appears only when at least one size is given.
        if (args.containsKey(ARG_TRANSFER_SIZE) || args.containsKey(ARG_FILE_SIZE)) {
            items.add(DatasetDetailItem.header(getString(R.string.dataset_size_caps)));
        }
        if (args.containsKey(ARG_TRANSFER_SIZE)) {
            // getLong returns the stored byte count, so transferSize 2048 gives a download size
            // row of 2048 bytes.
            items.add(DatasetDetailItem.size(getString(R.string.dataset_details_download_size), args.getLong(ARG_TRANSFER_SIZE)));
        }
        if (args.containsKey(ARG_FILE_SIZE)) {
            items.add(DatasetDetailItem.size(getString(R.string.dataset_details_installed_size), args.getLong(ARG_FILE_SIZE)));
        }

        ((ListView) rootView.findViewById(R.id.dataset_details_list)).setAdapter(
                new DatasetDetailsAdapter(this, getActivity(), R.layout.dataset_details_row, items));
        return rootView;
    }
}
