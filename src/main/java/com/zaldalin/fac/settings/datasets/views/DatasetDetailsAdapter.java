/*
 * Builds rows for a details list from DatasetDetailItem entries, choosing one of three builders by
 * each item's type. Header items use the header layout with their label. Size items show the label
 * beside a byte count formatted by StringUtils. Text items show their text and leave the value
 * column empty. Each row is inflated through the owning fragment's activity, so that fragment must
 * be attached whenever the list draws.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.fac.settings.datasets.model.DatasetDetailItem;
import com.zaldalin.fac.utils.sites.StringUtils;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

class DatasetDetailsAdapter extends ArrayAdapter<DatasetDetailItem> {

    /**
     * Supplies the activity whose inflater builds every row; getActivity() is called again for
     * each row.
     */
    final DatasetDetailsFragment detailsFragment;

    /**
     * ArrayAdapter keeps this list, and getView reads it back through getItem(position).
     */
    public DatasetDetailsAdapter(DatasetDetailsFragment datasetDetailsFragment, Context context, int resource, ArrayList objects) {
        super(context, resource, objects);
        this.detailsFragment = datasetDetailsFragment;
    }

    private View buildDetailLongView(DatasetDetailItem detailItem) {
        View rowView =
                ((LayoutInflater) detailsFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dataset_details_row, null);
        ((TextView) rowView.findViewById(R.id.detail_text)).setText(detailItem.getLabel());
        // The long byte count is shown as text formatted by StringUtils.formatByteSize, not as the
        // raw number.
        String detailsValue = StringUtils.formatByteSize(detailItem.getSizeBytes());
        ((TextView) rowView.findViewById(R.id.dataset_details_row_text)).setText(detailsValue);
        return rowView;
    }

    private View buildDetailStringView(DatasetDetailItem detailItem) {

        View rowView =
                ((LayoutInflater) detailsFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dataset_details_row, null);
        ((TextView) rowView.findViewById(R.id.detail_text)).setText(detailItem.getText());
        ((TextView) rowView.findViewById(R.id.dataset_details_row_text)).setText("");
        return rowView;

    }

    private View buildHeaderView(DatasetDetailItem detailItem) {
        View rowView =
                ((LayoutInflater) detailsFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dataset_management_row_header_v2, null);
        ((TextView) rowView.findViewById(R.id.title_text)).setText(detailItem.getLabel());
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so each row is built again from
        // its item alone.
        DatasetDetailItem detailItem = getItem(position);
        View result = null;
        switch (detailItem.getType()) {
            case HEADER: {
                result = buildHeaderView(detailItem);
                break;
            }
            case DETAIL_LONG: {
                result = buildDetailLongView(detailItem);
                break;
            }
            case DETAIL_STRING: {
                result = buildDetailStringView(detailItem);
                break;
            }
        }
        return result;
    }
}
