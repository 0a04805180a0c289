package com.zaldalin.hsflibrary.PrivateClasses.search.combined;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.geosearch.offline.OfflineSearchService;
import com.zaldalin.hsflibrary.PrivateClasses.search.base.BaseOfflineService;
import com.zaldalin.hsflibrary.PrivateClasses.search.online.OnlineSearchAdapter;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Searches the installed datasets and, when connected, the online service, and joins the answers
 * (each site and place once). Either source alone is enough; too many results from either stops
 * the search. With no datasets and no connection, it fails for want of a connection.
 */
public class CombinedSearchAdapter extends BaseOfflineService {

    private final Context context;
    private final OfflineSearchService offline;
    private final OnlineSearchAdapter online;

    public CombinedSearchAdapter(Context context) {
        super();
        this.context = context;
        offline = new OfflineSearchService(context);
        online = new OnlineSearchAdapter();
    }

    /** Runs one search on the given source. */
    private interface Search<T> {
        T run(BaseOfflineService source) throws InternalException;
    }

    /**
     * Offline is always asked first. Its result decides the rest: too many results ends the
     * search, any other error is held back, and online is tried only if connected.
     */
    private <T> ArrayList<T> both(Search<ArrayList<T>> search) throws InternalException {
        ArrayList<T> offlineResults = null;
        InternalException offlineError = null;
        try {
            offlineResults = search.run(offline);
        } catch (InternalException e) {
            // Too many offline results ends the whole search, and the online service is not asked,
            // so the caller can narrow the query.
            if (e.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                throw e;
            }
            offlineError = e;
        }
        if (!ConnectionCheck.getInstance(context).isConnected()) {
            if (offlineResults != null) {
                return offlineResults;
            }
            // With no datasets and no connection, the caller gets the connection error rather than
            // the datasets error. Any other offline error is rethrown as it was.
            if (offlineError.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL) {
                throw new InternalException(ErrorCode.INTERNET_CONNECTION_UNAVALIABLE, "No offline datasets and no internet connection");
            }
            throw offlineError;
        }
        ArrayList<T> onlineResults;
        try {
            onlineResults = search.run(online);
        } catch (InternalException e) {
            // An online failure falls back to the offline results when there are any. Too many
            // online results is always passed on, even with offline results in hand.
            if (offlineResults == null || e.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                throw e;
            }
            return offlineResults;
        }
        // Offline results come first and online ones are appended after them.
        return offlineResults == null ? onlineResults : merge(offlineResults, onlineResults);
    }

    /**
     * Changes and returns first. Items of first all stay in their order, and an item of second is
     * appended only if its key is new. So [A, B] and [B, C] give [A, B, C]. Repeats within second
     * are dropped too.
     */
    private <T> ArrayList<T> merge(ArrayList<T> first, ArrayList<T> second) {
        HashSet<String> keys = new HashSet<String>();
        for (T item : first) {
            keys.add(key(item));
        }
        for (T item : second) {
            if (keys.add(key(item))) {
                first.add(item);
            }
        }
        return first;
    }

    /**
     * Hotspots are keyed by UID through String.valueOf, so every null UID gives the same key
     * "null". Any other item is cast to HSFGeoLocation and keyed by its unique search string.
     */
    private static String key(Object item) {
        if (item instanceof HSFHotspot) {
            return String.valueOf(((HSFHotspot) item).getUID());
        }
        return ((HSFGeoLocation) item).getUniqueSearchString();
    }

    private HSFResultSet sites(Search<ArrayList<HSFHotspot>> search) throws InternalException {
        HSFResultSet resultSet = new HSFResultSet();
        resultSet.setResults(both(search));
        return resultSet;
    }

    @Override
    public HSFResultSet findInBounds(final Location northEast, final Location southWest) throws InternalException {
        return sites(new Search<ArrayList<HSFHotspot>>() {
            public ArrayList<HSFHotspot> run(BaseOfflineService source) throws InternalException {
                return source.findInBounds(northEast, southWest).getResults();
            }
        });
    }

    @Override
    public HSFResultSet searchByText(final String searchTerm) throws InternalException {
        return sites(new Search<ArrayList<HSFHotspot>>() {
            public ArrayList<HSFHotspot> run(BaseOfflineService source) throws InternalException {
                return source.searchByText(searchTerm).getResults();
            }
        });
    }

    @Override
    public HSFResultSet searchByIds(final ArrayList<String> identifiers) throws InternalException {
        return sites(new Search<ArrayList<HSFHotspot>>() {
            public ArrayList<HSFHotspot> run(BaseOfflineService source) throws InternalException {
                return source.searchByIds(identifiers).getResults();
            }
        });
    }

    /**
     * The context argument, not the field, is passed on to both sources. The field only serves the
     * connection check.
     */
    @Override
    public ArrayList<HSFGeoLocation> findNearbyLocations(final String searchTerm, final Location centerPoint, final String placesApiKey, final Context context, final String languageCode) throws InternalException {
        return both(new Search<ArrayList<HSFGeoLocation>>() {
            public ArrayList<HSFGeoLocation> run(BaseOfflineService source) throws InternalException {
                return source.findNearbyLocations(searchTerm, centerPoint, placesApiKey, context, languageCode);
            }
        });
    }
}
