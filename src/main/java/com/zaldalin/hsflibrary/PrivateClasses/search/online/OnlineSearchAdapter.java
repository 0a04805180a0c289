package com.zaldalin.hsflibrary.PrivateClasses.search.online;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.common.ServerResponse;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.hashing.SessionKeyStore;
import com.zaldalin.hsflibrary.PrivateClasses.InternalException;
import com.zaldalin.hsflibrary.PrivateClasses.search.base.BaseOfflineService;
import com.zaldalin.hsflibrary.PrivateClasses.server.config.ServerUrls;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the hotspot data service for sites and places. A reply with success false and the error
 * "too_many_results" means the area held more sites than the service returns at once.
 */
public class OnlineSearchAdapter extends BaseOfflineService {

    /**
     * Used for every request this adapter makes. The discovery and update info services pass
     * 15000.
     */
    static final int TIMEOUT = 30000;

    public OnlineSearchAdapter() {
        super();
    }

    /**
     * Every request carries the key and API version "1.1". String.valueOf sends a null key as the
     * text "null".
     */
    private Properties params() {
        Properties params = new Properties();
        params.setProperty("api_key", String.valueOf(SessionKeyStore.getInstance().getApiKey()));
        params.setProperty("api_version", "1.1");
        return params;
    }

    /**
     * A failed connection gives URL_DATA_FETCH_ERROR. A reply that is not JSON, or lacks "success"
     * or a "results" object, gives INVALID_RESPONSE_FROM_SERVER.
     */
    private JSONObject request(String url, Properties params) throws InternalException {
        ServerResponse response;
        try {
            response = HttpHelper.request(url, params, TIMEOUT, true);
        } catch (IOException e) {
            throw new InternalException(ErrorCode.URL_DATA_FETCH_ERROR, "Server could not be contacted: " + e.getLocalizedMessage());
        }
        try {
            JSONObject json = response.getJson();
            if (!json.getBoolean("success")) {
                // optString yields "" when "error" is absent, so such a reply gets the general
                // success-false code.
                if ("too_many_results".equals(json.optString("error"))) {
                    throw new InternalException(ErrorCode.TOO_MANY_RESULTS_INTERNAL, "Server returned too many results");
                }
                throw new InternalException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
            }
            return json.getJSONObject("results");
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }
    }

    private HSFResultSet searchSites(Properties params) throws InternalException {
        JSONObject results = request(ServerUrls.getSiteSearchUrl(), params);
        HSFResultSet resultSet = new HSFResultSet();
        try {
            // A missing "sites" array, or any element that is not an object, fails the whole
            // search. No partial list is returned.
            JSONArray sites = results.getJSONArray("sites");
            for (int i = 0; i < sites.length(); i++) {
                resultSet.getResults().add(toHotspot(sites.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }
        return resultSet;
    }

    /**
     * Site objects carry the columns of the offline site query, by the same names.
     */
    private HSFHotspot toHotspot(JSONObject site) {
        HSFHotspot hotspot = new HSFHotspot();
        // Absent or non-numeric coordinates become 0, and absent text fields become "", so a site
        // is never rejected for a missing field.
        hotspot.setLat(site.optDouble("latitude", 0));
        hotspot.setLon(site.optDouble("longitude", 0));
        hotspot.setUID(site.optString("siteUID"));
        hotspot.setName(site.optString("siteName"));
        hotspot.setAddress1(site.optString("address1"));
        hotspot.setAddress2(site.optString("address2"));
        hotspot.setTown(site.optString("town"));
        hotspot.setCounty(site.optString("county"));
        hotspot.setPostcode(site.optString("postcode"));
        hotspot.setSSID(site.optString("ssid"));
        hotspot.setServiceProviderName(site.optString("serviceProviderBrand"));
        hotspot.setCountry(site.optString("countryName"));
        hotspot.setPhoneNumber(site.optString("sitePhone"));
        hotspot.setWebsite(site.optString("siteWebsite"));
        hotspot.setTypeUID(site.optString("siteTypeUID"));
        hotspot.setCategoryUID(site.optString("siteCategory"));
        hotspot.setCategoryDescription(site.optString("categoryName"));
        return hotspot;
    }

    @Override
    public HSFResultSet findInBounds(Location northEast, Location southWest) throws InternalException {
        Properties params = params();
        params.setProperty("ne_lat", String.valueOf(northEast.getLatitude()));
        params.setProperty("ne_lon", String.valueOf(northEast.getLongitude()));
        params.setProperty("sw_lat", String.valueOf(southWest.getLatitude()));
        params.setProperty("sw_lon", String.valueOf(southWest.getLongitude()));
        return searchSites(params);
    }

    @Override
    public HSFResultSet searchByText(String searchTerm) throws InternalException {
        Properties params = params();
        // A null term makes Properties throw NullPointerException.
        params.setProperty("term", searchTerm);
        return searchSites(params);
    }

    @Override
    public HSFResultSet searchByIds(ArrayList<String> identifiers) throws InternalException {
        // Ids are joined with commas and no spaces: ["12", "34"] gives "12,34". An empty list
        // sends an empty "ids".
        StringBuilder ids = new StringBuilder();
        for (String id : identifiers) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        Properties params = params();
        params.setProperty("ids", ids.toString());
        return searchSites(params);
    }

    /**
     * Places whose name matches the text; the centre point, places key and language are passed
     * on for the service to rank and word its answers.
     */
    @Override
    public ArrayList<HSFGeoLocation> findNearbyLocations(String searchTerm, Location centerPoint, String placesApiKey, Context context, String languageCode) throws InternalException {
        Properties params = params();
        params.setProperty("term", searchTerm);
        // Each optional value is left out when null, since Properties cannot hold a null value.
        if (centerPoint != null) {
            params.setProperty("lat", String.valueOf(centerPoint.getLatitude()));
            params.setProperty("lon", String.valueOf(centerPoint.getLongitude()));
        }
        if (placesApiKey != null) {
            params.setProperty("key", placesApiKey);
        }
        if (languageCode != null) {
            params.setProperty("language", languageCode);
        }
        JSONObject results = request(ServerUrls.getGeoSearchUrl(), params);
        ArrayList<HSFGeoLocation> locations = new ArrayList<HSFGeoLocation>();
        try {
            // Unlike sites, every place field is required. One place missing "name" or a
            // coordinate fails the whole search.
            JSONArray places = results.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                HSFGeoLocation location = new HSFGeoLocation();
                // Every place is typed as a coordinate, whatever the service describes.
                location.setType(HSFGeoLocationType.GLTCoordinate);
                // The name is the key CombinedSearchAdapter uses to drop duplicate places.
                location.setUniqueSearchString(place.getString("name"));
                location.setPlacemark(location(place.getDouble("lat"), place.getDouble("lon")));
                location.setNeRegionBound(location(place.getDouble("ne_lat"), place.getDouble("ne_lon")));
                location.setSwRegionBound(location(place.getDouble("sw_lat"), place.getDouble("sw_lon")));
                locations.add(location);
            }
        } catch (JSONException e) {
            throw new InternalException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
        }
        return locations;
    }

    private static Location location(double latitude, double longitude) {
        // The provider name is only a label on the Location.
        Location location = new Location("HSFGeoLocation");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
