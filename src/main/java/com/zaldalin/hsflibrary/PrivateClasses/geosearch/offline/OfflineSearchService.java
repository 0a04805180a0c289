package com.zaldalin.hsflibrary.PrivateClasses.geosearch.offline;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.sitedata.SiteAccessor;
import com.zaldalin.hsflibrary.PrivateClasses.search.base.BaseOfflineService;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;

public class OfflineSearchService extends BaseOfflineService {
    private Context context;

    public OfflineSearchService(Context applicationContext) {
        super();
        this.context = applicationContext;
    }

    /**
     * Finds all the sites within rectangular bounds
     *
     * @param northEast Location representing the north-east corner of the rectangular bounds
     * @param southWest Location representing the south-west corner of the rectangular bounds
     */
    @Override
    public HSFResultSet findInBounds(Location northEast, Location southWest) throws InternalException {
        MetaDatabaseHelper helper = MetaDatabaseHelper.getInstance(context);
        // Each search first checks that offline datasets exist, so an empty store gives a clear
        // error code instead of an empty or failed query.
        if (!helper.hasDatasets()) {
            throw new InternalException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        SiteAccessor site = new SiteAccessor();
        // Both corners are passed through as given; this method does no ordering or range check on
        // them.
        HSFResultSet results = site.getSitesWithinBounds(northEast, southWest, context);
        return results;
    }

    /**
     * Finds all the sites that match the search term
     *
     * @param searchTerm The search term that will be sought out
     */
    @Override
    public HSFResultSet searchByText(String searchTerm) throws InternalException {
        MetaDatabaseHelper helper = MetaDatabaseHelper.getInstance(context);
        if (!helper.hasDatasets()) {
            throw new InternalException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        SiteAccessor site = new SiteAccessor();
        // The search term is passed unchanged, with no trimming or null check here.
        HSFResultSet results = site.getSitesBySearchTerm(searchTerm, context);
        return results;

    }

    /**
     * Finds all the sites with the site identifiers provided in the list
     *
     * @param identifiers An ArrayList of properly formatted site identifiers
     */
    @Override
    public HSFResultSet searchByIds(ArrayList<String> identifiers) throws InternalException {
        MetaDatabaseHelper helper = MetaDatabaseHelper.getInstance(context);
        if (!helper.hasDatasets()) {
            throw new InternalException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        SiteAccessor site = new SiteAccessor();
        // Identifiers must already be in the format the accessor expects; this method does not
        // check them.
        HSFResultSet results = site.getSitesByIdentifiers(identifiers, context);
        return results;
    }

    /**
     * Finds all the geolocations that match the search term provided
     *
     * @param searchTerm The search term that will be sought out
     */
    @Override
    public ArrayList<HSFGeoLocation> findNearbyLocations(String searchTerm, Location centerPoint, String placesApiKey, Context context, String languageCode) throws InternalException {
        // The stored application context is used for both the check and the lookup; the context
        // parameter is not used.
        MetaDatabaseHelper helper = MetaDatabaseHelper.getInstance(this.context);
        if (!helper.hasDatasets()) {
            throw new InternalException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        SiteAccessor site = new SiteAccessor();
        // Only the search term is used; the centre point, places key and language arguments are
        // not used in this lookup.
        ArrayList<HSFGeoLocation> results = site.getUniqueGeoLocations(searchTerm, this.context);

        for (HSFGeoLocation geo : results) {
            // Every result has its placemark cleared before return, so callers never receive
            // placemark data from the offline search.
            geo.setPlacemark(null);
        }

        return results;
    }
}
