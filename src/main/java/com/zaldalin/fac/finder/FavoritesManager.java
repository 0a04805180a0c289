package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.hsflibrary.PublicClasses.EmptyIdentifierListException;
import com.zaldalin.hsflibrary.PublicClasses.InvalidSearchSourceException;
import com.zaldalin.hsflibrary.PublicClasses.NoInternetException;
import com.zaldalin.hsflibrary.PublicClasses.NoOfflineDatasetsException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import java.util.ArrayList;

public class FavoritesManager {
	Context context;
	FavoriteStore store;
	
	public FavoritesManager(Context context) {
		this.context = context;
		this.store = new FavoriteStore(this.context);
	}
	
	/**
	 * Null result sets are skipped, so a batch with no response simply adds no hotspots.
	 */
	private HSFResultSet mergeResultSets(ArrayList<HSFResultSet> hsfResultSets) {
		HSFResultSet rs = new HSFResultSet();
		
		ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();
		for (HSFResultSet thisRS: hsfResultSets) {
			if (thisRS != null) {
				hotspots.addAll(thisRS.getResults());
			}
		}
		// hotspots is always non-null here, so the merged set always gets a list, possibly empty.
		if (hotspots != null) {
			rs.setResults(hotspots);
		}
		return rs;
	}
	
	/**
	 * Splits the favorite IDs into chunks of at most batchSize and runs one search per chunk.
	 * Example: 120 IDs with a batch size of 50 give batches of 50, 50 and 20.
	 */
	private HSFResultSet searchInBatches(ArrayList<String> favorites, SearchSource source, int batchSize, BaseActivity activity) throws LibraryUnavailableException, SearchException, NoInternetException, InvalidSearchSourceException, EmptyIdentifierListException, NoOfflineDatasetsException {

		ArrayList<ArrayList<String>> batches = new ArrayList<ArrayList<String>>(0);
		int currentBatchNumber = 0;
		int currentIndex = 0;
	    // The first batch exists even for an empty list, so at least one search always runs.
	    batches.add(currentBatchNumber, new ArrayList<String>());
	    try {
	    	for (currentIndex = 0; currentIndex < favorites.size(); currentIndex++) {
	    		if (batches.get(currentBatchNumber) == null || batches.get(currentBatchNumber).size() < batchSize) {
	    			batches.get(currentBatchNumber).add(favorites.get(currentIndex));
	    		}
	    		else {
		    		currentBatchNumber++;
		    		batches.add(currentBatchNumber, new ArrayList<String>());
		    		batches.get(currentBatchNumber).add(favorites.get(currentIndex));
	    		}
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
        ArrayList<HSFResultSet> resultsets = new ArrayList<HSFResultSet>();
        for (ArrayList<String> batch: batches) {
        	// A new finder session is created for every batch, and any exception from one batch
        	// aborts the rest.
        	resultsets.add(activity.createFinderSession().searchByIdentifiers(batch, source));
        }
        HSFResultSet rs = mergeResultSets(resultsets);
       
        return rs;
	}
	
	/**
     * Returns the IDs of all favorite hotspots.
     *
     * @return An ArrayList of hotspot IDs.
     */
	public ArrayList<String> getFavoriteIds() {
		return store.getAll();
	}
	
	/**
     * Returns the entire list of favorite hotspots.
     *
     * @param source The SearchSource enumeration specifying the location to search.
     *
     * @return An ArrayList of HSFHotspot objects.
     * @throws LibraryUnavailableException 
     * @throws NoOfflineDatasetsException 
     * @throws EmptyIdentifierListException 
     * @throws InvalidSearchSourceException 
     * @throws NoInternetException 
     * @throws SearchException 
     */
	public ArrayList<HSFHotspot> getFavoriteHotspots(BaseActivity activity, SearchSource source) throws LibraryUnavailableException, SearchException, NoInternetException, InvalidSearchSourceException, EmptyIdentifierListException, NoOfflineDatasetsException {
		
		ArrayList<HSFHotspot> h;
		ArrayList<String> ids = this.getFavoriteIds();
		
		// Returns null rather than an empty list when there are no favorites, so callers must
		// check for null.
		if (ids != null && ids.size() != 0) {   
			// The store is read a second time here; ids above is only used for the emptiness
			// check.
			HSFResultSet fr = searchInBatches(this.getFavoriteIds(), source, 50, activity);
	    	h = fr != null ? fr.getResults() : new ArrayList<HSFHotspot>();
		} else {
			h =  null;
		}
		
		return h;

	}
	
	/** Marks the hotspot with the uid specified as a favorite. */
	public void addFavorite(long uid)
    {
		store.add(String.valueOf(uid));
    }
	
	/** Returns true if the HSFHotspot is a favorite already. */
	public boolean isFavorite(HSFHotspot hotspot) {
		return containsFavoriteId(String.valueOf(hotspot.getUID()));
	}
	
	/** Returns true if the UID specified is in the favorites list. */
	public boolean containsFavoriteId(String u) {
		// Reads the whole store on each call, so lookup cost grows with the number of favorites.
		return store.getAll().contains(u);
	}
	
	/** Removes all favorites from the store */
	public void clearFavorites() { store.clear(); }
	
	/** Marks the given hotspot as a favorite. */
	public void addFavoriteHotspot(HSFHotspot hotspot)
    {
		this.addFavorite(hotspot.getUID());
		
		AnalyticsEvents.getInstance(context).trackFavourite(true);
    }
	
	/** Removes the hotspot with the uid specified from the favorites list. */
	public void removeFavorite(long uid)
    {
        store.remove(String.valueOf(uid));
    }
	
	/**
	 * Removes the given hotspot from the favorites list.
	 */
	public void removeFavoriteHotspot(HSFHotspot hotspot)
    {
		this.removeFavorite(hotspot.getUID());
        
        AnalyticsEvents.getInstance(context).trackFavourite(false);
    }
	
	/**
	 * The favorite state flips on each call, and each flip records an analytics event through the
	 * add and remove methods.
	 */
	public void toggleFavorite(HSFHotspot hotspot) {
    	if (isFavorite(hotspot))
            removeFavoriteHotspot(hotspot);
        else
            addFavoriteHotspot(hotspot);
    }
}
