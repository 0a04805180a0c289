/*
 * Handles taps on the location suggestion list by looking up the tapped row's geo-location in
 * locationAdapter and acting on its type. A search-string location is submitted through the
 * activity's searchController using its unique search string. A coordinate location is shown on
 * the finder after the search collapses. Any other type is ignored.
 */
package com.zaldalin.fac.sidemenu;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final SideMenuContainerActivity activity;

    LocationItemClickListener(SideMenuContainerActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        //get the location information
        HSFGeoLocation location = this.activity.locationAdapter.getItem(i).getLocation();

        if (location.getType() == HSFGeoLocationType.GLTSearchString) { //if it's a search string

            //search for the location
            this.activity.searchController.onQueryTextSubmit(location.getUniqueSearchString());
        } else if (location.getType() == HSFGeoLocationType.GLTCoordinate) {   //if it's a point

            // Coordinates are shown only when the finder is the current fragment; on any other
            // screen the tap has no effect.
            if (this.activity.currentFragment instanceof FinderFragment) {

                //collapse the search
                this.activity.collapseSearch();

                //show the location
                ((FinderFragment) this.activity.currentFragment).showLocation(location);
            }
        }
    }
}
