/*
 * Dialog listing the hotspots AdManager holds as its multi-hotspot set; tapping a row opens that
 * hotspot's details through DetailsLauncher. The list is read once in onCreate, and onCreateView
 * builds an adapter only when that read produced a list.
 */
package com.zaldalin.fac.finder.views;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.details.DetailsLauncher;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Fragment for showing multiple Hotspots
 */
public class MultiHotspotFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    ArrayList<HSFHotspot> hotspots = null;

    HotspotAdapter hotspotAdapter = null;

    public void showHotspotDetails(HSFHotspot hotspot){
        // The host activity must be a BaseActivity for this cast to succeed.
        DetailsLauncher.showDetails(hotspot,(BaseActivity)getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed read is only logged; hotspots stays null and the list view is shown without an
        // adapter.
        try {
            hotspots = AdManager.getInstance().getMultiHotspots();
        }catch (Exception e){
            Log.d("Multi Access Points","Failed to load array of Hotstpos from bundle");
        }
        // Tracking runs on each creation, so recreating the dialog records the screen again.
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Multiple Hotspots List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.base_multi_access_point_layout,null );
        ListView listView = (ListView) contentView.findViewById(R.id.base_list_view);
        if(hotspots!=null){
            hotspotAdapter = new HotspotAdapter(getActivity(),R.layout.base_bottom_buttons_layout,hotspots);
            if(hotspotAdapter!=null){
                listView.setAdapter(hotspotAdapter);
            }
        }

        listView.setOnItemClickListener(this);

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same list the adapter was built from, so it maps directly to
        // the tapped hotspot.
        showHotspotDetails(hotspotAdapter.getItem(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only non-tablet layouts change the activity title.
        if(!isTablet()){
            getActivity().setTitle(R.string.multiple_hotspot_location);
        }

    }
}
