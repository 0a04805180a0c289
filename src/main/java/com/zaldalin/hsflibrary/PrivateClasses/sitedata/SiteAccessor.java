/*
 * Reads and writes the sites table for the library. Each read method builds its SQL through
 * SiteQueryBuilder and hands it to a Runnable task on BackgroundExecutor, along with an empty
 * result holder and an errors StringBuilder. It then blocks on the Future and turns an interrupt,
 * an execution failure or any text the task left in errors into an InternalException. Bounds
 * searches first run a count check against rowLimit, which the constructor picks from the heap
 * size. applyDeltaUpdate instead works on a database the caller passes in, inside one
 * all-or-nothing transaction.
 */
package com.zaldalin.hsflibrary.PrivateClasses.sitedata;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StringUtils;
import com.zaldalin.hsflibrary.PrivateClasses.database.queries.SiteQueryBuilder;
import com.zaldalin.hsflibrary.PrivateClasses.threading.BackgroundExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;

public class SiteAccessor {
	
	@SuppressWarnings("unused")
	final String TAG = "SiteAccessor";
	
	/**
	 * Heap thresholds in bytes for chooseRowLimit: 52,428,800 and 104,857,600.
	 */
	final int MIN_HEAP_BYTES = 1024*1024*50; //50M
	final int MAX_HEAP_BYTES = 1024*1024*100; //100M
	
	/**
	 * Row ceilings for each heap band; SiteCountCheck rejects a bounds search once its row count
	 * reaches the chosen one.
	 */
	final int LOW_HEAP_ROW_LIMIT = 16000;
	final int MID_HEAP_ROW_LIMIT = 20000;
	final int HIGH_HEAP_ROW_LIMIT = 23000;
	
	/**
	 * Package-private so SiteCountCheck can read it through its owner; the constructor overwrites
	 * it through chooseRowLimit.
	 */
	int rowLimit = MID_HEAP_ROW_LIMIT;
	
	public SiteAccessor() {
		super();
		
		// The limit is fixed once per instance, from the heap ceiling at construction time.
		chooseRowLimit();
	}
	
	/**
	 * Maps a delta row to sites columns by position. Indices 0 to 3 and 9 use getString and throw
	 * JSONException when the index is missing; the rest use optString and fall back to a default.
	 * The caller's catch turns such a throw into an uncounted row.
	 */
	private ContentValues toContentValues(JSONArray row) throws JSONException{
		ContentValues values = new ContentValues();

		values.put("siteUID",row.getString(0));
		values.put("siteTypeUID",row.getString(1));
		values.put("siteCategory",row.getString(2));
		values.put("siteName",row.getString(3));
		values.put("address1",row.optString(4));
		values.put("address2",row.optString(5));
		values.put("town",row.optString(6));
		values.put("county",row.optString(7));
		values.put("postcode",row.optString(8));
		values.put("countryUID",row.getString(9));
		values.put("latitude",row.optString(10));
		values.put("longitude",row.optString(11));
		values.put("siteDescription",row.optString(12));
		values.put("siteWebsite",row.optString(13));
		values.put("sitePhone",row.optString(14));
		values.put("operatorUID",row.optString(15));
		values.put("ssid",row.optString(16));
		values.put("connectionTypeUID",row.optString(17));
		values.put("serviceProviderBrand",row.optString(18));
		values.put("additionalSearchTerms",row.optString(19));

		return values;
	}
	
	/**
	 * Copies the current cursor row into a new HSFHotspot; package-private so the query tasks can
	 * call it on the background thread. It also expects the cursor to carry countryName and
	 * categoryName, which toContentValues never writes.
	 */
	HSFHotspot toHotspot(CursorHelper chc){
		HSFHotspot hotspot = new HSFHotspot();

		hotspot.setLat(chc.getDouble("latitude"));
		hotspot.setLon(chc.getDouble("longitude"));
		hotspot.setUID(chc.getString("siteUID"));
		hotspot.setName(chc.getString("siteName"));
		hotspot.setAddress1(chc.getString("address1"));
		hotspot.setAddress2(chc.getString("address2"));
		hotspot.setTown(chc.getString("town"));
		hotspot.setCounty(chc.getString("county"));
		hotspot.setPostcode(chc.getString("postcode"));
		hotspot.setSSID(chc.getString("ssid"));
		hotspot.setServiceProviderName(chc.getString("serviceProviderBrand"));
		hotspot.setCountry(chc.getString("countryName"));
		hotspot.setPhoneNumber(chc.getString("sitePhone"));
		hotspot.setWebsite(chc.getString("siteWebsite"));

		hotspot.setTypeUID(chc.getString("siteTypeUID"));
		hotspot.setCategoryUID(chc.getString("siteCategory"));
		hotspot.setCategoryDescription(chc.getString("categoryName"));

		return hotspot;
	}

    /**
     * Example: a 64 MB heap ceiling (67,108,864 bytes) is neither below 52,428,800 nor above
     * 104,857,600, so the limit is 20000. Exactly 50 MB or 100 MB also lands in the middle band
     * because both tests are strict.
     */
    private void chooseRowLimit(){
    	long maxHeap = Runtime.getRuntime().maxMemory();
    	if (maxHeap < MIN_HEAP_BYTES){
    		rowLimit = LOW_HEAP_ROW_LIMIT;
    	} else if(maxHeap > MAX_HEAP_BYTES){
    		rowLimit = HIGH_HEAP_ROW_LIMIT;
    	} else{
    		rowLimit = MID_HEAP_ROW_LIMIT;
    	}
    }
	
	/**
	 * Throws TOO_MANY_RESULTS_INTERNAL when the id-only bounds query returns at least rowLimit
	 * rows, so the full query is never started for an oversized area.
	 */
	private void checkResultCount(Location NE, Location SW, Context context) throws InternalException{
		final SiteQueryBuilder qb = SiteQueryBuilder.getInstance(context);
		final String sql = qb.buildSiteIdBoundsQuery(NE, SW);

		// Set by the task on the worker thread. Reading it after get() is enough, because
		// Future.get makes the task's writes visible to this thread.
		final CompletionFlag ttmr = new CompletionFlag(false);
		final StringBuilder errors = new StringBuilder();
		
		Future<?> pendingRequest = BackgroundExecutor.getInstance().submit( new SiteCountCheck(SiteAccessor.this, context,sql,ttmr,errors) );
		
		try {
			// Blocks the calling thread until the count finishes; both failure kinds become
			// SITES_ACCESSOR_READ_ERROR.
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		}	
		if(ttmr.isSet()){
			throw new InternalException(ErrorCode.TOO_MANY_RESULTS_INTERNAL,"Database returned too many results, please narrow search bounds");
		}
	}

	
	/**
	 * Returns the sites inside the bounds given by the north-east and south-west corners,
	 * after checking that their number stays below the row limit.
	 * @throws InternalException 
	 */
 	public HSFResultSet getSitesWithinBounds(Location locationNE, Location locationSW, Context context) throws InternalException{
		// Must come first: it throws before any hotspot objects are built for an area over the row
		// limit.
		checkResultCount(locationNE,locationSW, context);// throws InternalException
		
		final SiteQueryBuilder qb = SiteQueryBuilder.getInstance(context);
		final String sql = qb.buildSiteBoundsQuery(locationNE, locationSW);
		final HSFResultSet resultSet = new HSFResultSet();
		final StringBuilder errors = new StringBuilder();
		
		// The task fills resultSet and errors in place instead of returning a value, so they are
		// only read after get() returns.
		Future<?> pendingRequest = BackgroundExecutor.getInstance().submit( new SiteBoundsQuery(this,context,sql,resultSet,errors) );
		
		try {
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		}	

		// The task catches its own failures and records them here, so a database error reaches the
		// caller through this check rather than through ExecutionException.
		if (!StringUtils.isEmpty(errors.toString())) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR,"Get Sites within NE / SW Coord Database Error: +" + errors.toString());
		}

		return resultSet;
	}

	public HSFResultSet getSitesBySearchTerm(String searchTerm, Context context) throws InternalException{		
		final SiteQueryBuilder qb = SiteQueryBuilder.getInstance(context);
		// The search term goes to SiteQueryBuilder unchanged; the task then maps each row with
		// toHotspot, as the other site reads do.
		final String sql = qb.buildVirtualSiteQuery(searchTerm);
		final HSFResultSet resultSet = new HSFResultSet();
		final StringBuilder errors = new StringBuilder();
		
		Future<?> pendingRequest = BackgroundExecutor.getInstance().submit( new SiteTermQuery(this,context,sql,resultSet,errors) );
		
		try {
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		}	
	
		if (!StringUtils.isEmpty(errors.toString())) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR,"Get Sites from 'Search Term' Database Error: " + errors.toString());
		}

		return resultSet;
	}
	
	
	/**
	 * Returns the sites with the given identifiers.
	 * @param siteIDs - the site IDs to look up
	 * @throws InternalException 
	 */
	public HSFResultSet getSitesByIdentifiers(List<String> siteIDs, Context context) throws InternalException{
		final SiteQueryBuilder qb = SiteQueryBuilder.getInstance(context);
		// When no identifier matches, the task records no error, so the method returns the result
		// set with nothing added.
		final String sql = qb.buildSiteIdQuery(siteIDs);
		final HSFResultSet resultSet = new HSFResultSet();
		final StringBuilder errors = new StringBuilder();

		Future<?> pendingRequest = BackgroundExecutor.getInstance().submit( new SiteIdQuery(this,context,sql,resultSet,errors) );
		
		
		try {
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		}

		if (!StringUtils.isEmpty(errors.toString())) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR,"Get Sites by list of identifiers Database Error: " + errors.toString());
		}

		return resultSet;
	}

	/**
	 * Applies inserts, updates and deletes in one transaction. It commits only when every entry
	 * changed exactly one row; otherwise it rolls everything back and throws
	 * DELTA_UPDATE_INSTALLATION_ERROR.
	 */
	public boolean applyDeltaUpdate(SQLiteDatabase database, JSONArray inserts, JSONArray updates, JSONArray deletes) throws InternalException {
		
		boolean genException = false;
		// Every entry must add to the count exactly once, and this total is the target: for
		// example, 3 inserts, 2 updates and 1 delete give 6.
		int totalTransactions = inserts.length()+updates.length()+deletes.length();
		int totalRowsAffected = 0;
		
		// Everything below runs inside this transaction; endTransaction without
		// setTransactionSuccessful rolls all changes back.
		database.beginTransaction();
			
		for (int i=0; i < inserts.length(); i++) {
			try {
				JSONArray row = inserts.getJSONArray(i);
				
				ContentValues values = toContentValues(row);
				
				// insertOrThrow throws on a failed insert, and the catch swallows it, so the row
				// is simply not counted.
				long rv = database.insertOrThrow("sites", null, values);
				
				if (rv!=-1) {
					totalRowsAffected++;
				}
			} catch (Exception e) {
				// a failed row is caught by the count check below
			}
		}
		
		for (int i=0; i < updates.length(); i++) {
			try {
				JSONArray row = updates.getJSONArray(i);
				
				ContentValues values = toContentValues(row);

				long rv;
				
				try{
					// An update entry is tried as an insert first. A SQLException falls back to
					// updating by siteUID, which counts only if exactly one row changed.
					rv = database.insertOrThrow("sites", null, values);
				}catch(SQLException e){
					rv = database.update("sites", values, "siteUID = ?", new String[] {row.getString(0)});
					if(rv!=1){
						rv=-1;
					}
				}
								
				if (rv != -1) {
					totalRowsAffected++;
				} else {
					// Thrown only to skip the count; the enclosing catch absorbs it.
					throw new SQLException("Failed to update any rows");
				}

			} catch (Exception e) {
				// a failed row is caught by the count check below
			}
		}
		
		for (int i=0; i < deletes.length(); i++) {
			try {
				// A siteUID that matches no row, or more than one, leaves the total short and so
				// forces the rollback.
				long rv = database.delete("sites", "siteUID = ?", new String[] {deletes.getString(i)});
				if (rv == 1) {
					totalRowsAffected++;
				} else {
					throw new SQLException("Failed to update any rows");
				}
			} catch (Exception e) {
				// a failed row is caught by the count check below
			}
		}
		
		// Example: 6 entries where one delete matches nothing give 5, so the transaction is not
		// marked successful and is rolled back. With all three arrays empty, both totals are 0 and
		// the empty transaction commits.
		if (totalRowsAffected != totalTransactions) {
			genException = true;
		} else {
			database.setTransactionSuccessful();
		}
		
		// Runs on both outcomes, so the transaction is closed before the exception below is
		// thrown.
		database.endTransaction();
		
		if (genException)
			throw sneakyThrow(new InternalException(ErrorCode.DELTA_UPDATE_INSTALLATION_ERROR, "Delta Update Process Failed At Database Layer, Database was rolled back."));
		
		// Failure is reported only by the exception above, so true is the only value returned.
		return true;
	}
	
	public ArrayList<HSFGeoLocation> getUniqueGeoLocations(String searchTerm, Context context) throws InternalException {
		final SiteQueryBuilder qb = SiteQueryBuilder.getInstance(context);
		final String sql = qb.buildAddressQuery(searchTerm);
		final StringBuilder errors = new StringBuilder();
		// Each map is one address row keyed by column name, filled by UniqueGeoLocationQuery.
		final ArrayList<HashMap<String,String>> resultArray = new ArrayList<HashMap<String,String>>();


		Future<?> pendingRequest = BackgroundExecutor.getInstance().submit( new UniqueGeoLocationQuery(this,context,sql,resultArray,errors) );
		
		
		try {
			pendingRequest.get();
		} catch (InterruptedException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		} catch (ExecutionException e) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR, "Get Sites by list of identifiers Database Error: " + e.toString());
		}	
	
		if (!StringUtils.isEmpty(errors.toString())) {
			throw new InternalException(ErrorCode.SITES_ACCESSOR_READ_ERROR,"Get unique GeoLocations from 'Search Term' Database Error: " + errors.toString());
		}

		// Drops a row with an empty county when another row shares its town and
		// countryAbbreviation: Leeds/''/GB goes if Leeds/West Yorkshire/GB is present. Two
		// matching rows that both have an empty county are both dropped. Rows are collected and
		// removed after the loops, since removing inside a for-each would throw
		// ConcurrentModificationException.
		ArrayList<HashMap<String,String>> countyEntries = new ArrayList<HashMap<String,String>>();
		for (HashMap<String,String> row : resultArray) {
			for(HashMap<String,String> countyRow : resultArray){
				if ((row != countyRow) 
						&& row.get("town").equals(countyRow.get("town")) 
						&& row.get("countryAbbreviation").equals(countyRow.get("countryAbbreviation")) 
						&& row.get("county").equals(""))
					countyEntries.add(row);
			}
		}
		resultArray.removeAll(countyEntries);

		ArrayList<HSFGeoLocation> geoLocations = new ArrayList<HSFGeoLocation>();
		for (HashMap<String,String> row : resultArray) {
			// Joins town, county and countryAbbreviation with ', ', skipping empty parts. If the
			// country is empty, the trailing separator is cut at the last comma, so Leeds and West
			// Yorkshire give 'Leeds, West Yorkshire', and with GB, 'Leeds, West Yorkshire, GB'.
			String wholeName = "";
			if ((!row.get("town").equals("")) && (row.get("town") != null))
				wholeName = wholeName.concat(row.get("town") + ", ");
			if ((!row.get("county").equals("")) && (row.get("county") != null))
				wholeName = wholeName.concat(row.get("county") + ", ");
			if ((!row.get("countryAbbreviation").equals("")) && (row.get("countryAbbreviation") != null))
				wholeName = wholeName.concat(row.get("countryAbbreviation"));
			else if (wholeName.lastIndexOf(",") != -1)
				wholeName = wholeName.substring(0,wholeName.lastIndexOf(","));
			HSFGeoLocation geoLocation = new HSFGeoLocation();
			geoLocation.setType(HSFGeoLocationType.GLTSearchString);
			geoLocation.setUniqueSearchString(wholeName);
			Location placemark = new Location("null");
			// A missing or non-numeric coordinate leaves the location without a placemark, but it
			// is still added to the list.
			try{
				double latitude = Double.parseDouble(row.get("latitude"));
				double longitude = Double.parseDouble(row.get("longitude"));
				placemark.setLatitude(latitude);
				placemark.setLongitude(longitude);
				geoLocation.setPlacemark(placemark);
			}
			catch (Throwable e) {}
			geoLocations.add(geoLocation);
		}

		return geoLocations;
	}

	// throws a checked exception from a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
