/*
 * Dialog that lists AdManager's multiple geolocation matches and forwards taps to a
 * MultiLocationClickListener built with this fragment. The list is read when the view is created.
 * On resume, any progress indicator is dismissed, and the dialog closes itself if there was no
 * list. On dismissal, the optional callback is told the list is no longer shown.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.utils.ProgressManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Fragment to choose between multiple geolocations
 */
public class MultiLocationsFragment extends BaseDialogFragment {

    ListView listView;
    private ArrayList<HSFGeoLocation> locations;
    private GeoLocationAdapter locationAdapter;
    com.zaldalin.fac.finder.MultiLocationsCallback callback;
    /**
     * The listener is created with the fragment itself at construction, before any view exists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MultiLocationClickListener(this);


    public void setCallback(com.zaldalin.fac.finder.MultiLocationsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.multi_locations_fragment, null);

        listView = (ListView) contentView.findViewById(R.id.base_list_view);

        // The list is read once per view creation, so a new list returned by AdManager is picked
        // up only when the view is rebuilt.
        locations = AdManager.getInstance().getMultiLocations();
        locationAdapter = new GeoLocationAdapter(getActivity(), R.layout.base_table_view_clickable_child_row, locations);

        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(itemClickListener);

        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.setMultiLocationsShown(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProgressManager.getInstance(getActivity()).dismiss();

        // onResume follows onCreateView, so a null here means AdManager had no list when the view
        // was built.
        if (locations == null) {
            getDialog().dismiss();
        }
    }
}
