/*
 * Handles a tap in the multi-location list. The location is read from the fragment's own list view
 * at the tapped position and reported to AdManager, and then the selection runnable runs. Item
 * clicks arrive on the UI thread, so runOnUiThread executes it at once.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

class MultiLocationClickListener implements AdapterView.OnItemClickListener {

    final MultiLocationsFragment fragment;

    MultiLocationClickListener(MultiLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HSFGeoLocation selectedItem = (HSFGeoLocation)fragment.listView.getItemAtPosition(position);
        //Ad call here
        AdManager.getInstance().onLocationSelected(selectedItem);
        fragment.getActivity().runOnUiThread(new ItemSelectedRunnable(this));

    }
}
