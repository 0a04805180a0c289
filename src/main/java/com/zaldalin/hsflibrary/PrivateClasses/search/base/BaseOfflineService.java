package com.zaldalin.hsflibrary.PrivateClasses.search.base;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;

/**
 * The searches every search source answers: installed datasets, the online service, or both.
 */
public abstract class BaseOfflineService {

    /**
     * The two corners bound the area to search: northEast at the top right, southWest at the
     * bottom left.
     */
    public abstract HSFResultSet findInBounds(Location northEast, Location southWest) throws InternalException;

    public abstract HSFResultSet searchByText(String searchTerm) throws InternalException;

    /**
     * Each search reports failure as an InternalException, whose code says what went wrong.
     */
    public abstract HSFResultSet searchByIds(ArrayList<String> identifiers) throws InternalException;

    public abstract ArrayList<HSFGeoLocation> findNearbyLocations(String searchTerm, Location centerPoint, String placesApiKey, Context context, String languageCode) throws InternalException;
}
