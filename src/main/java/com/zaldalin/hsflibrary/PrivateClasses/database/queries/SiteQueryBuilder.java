/*
 * Builds SQLite query strings that read site data from every dataset attached to the meta
 * database. Each public builder asks MetaDatabaseHelper for the attached dataset names. It fills a
 * template once per name by replacing "%@", appends its own WHERE condition, and joins the parts
 * with UNION ALL into one statement. One shared instance holds the Context that these lookups
 * need, and the builders only return text for the caller to run.
 */
package com.zaldalin.hsflibrary.PrivateClasses.database.queries;

import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.database.MetaDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SiteQueryBuilder
{
    // "%@" is replaced by the name of each attached dataset.

    //Sites - fullysiteQuery
    static String fullSiteQuery           = "SELECT s.siteUID, s.siteTypeUID, s.siteCategory, s.siteName, s.address1, s.address2, " +
                                            "s.town, s.county, s.postcode, s.latitude, s.longitude, s.siteDescription, s.siteWebsite, " +
                                            "s.sitePhone, s.ssid, s.serviceProviderBrand, o.operatorName, o.operatorUID, c.countryName, " +
                                            "t.siteTypeName, ca.categoryName " +
                                            "FROM %@.sites s " +
                                            "INNER JOIN operators o ON s.operatorUID = o.operatorUID " +
                                            "INNER JOIN countries c ON s.countryUID = c.countryUID " +
                                            "INNER JOIN siteTypes t ON s.siteTypeUID = t.siteTypeUID " +
                                            "LEFT JOIN siteCategories ca ON s.siteCategory = ca.categoryUID " +
                                            "WHERE";

    // Site IDs
    static String siteIdQuery             = "SELECT s.siteUID FROM %@.sites s WHERE";

    //Virtual sites
    static String virtualSiteQuery        = "SELECT s.siteUID, s.siteTypeUID, s.siteCategory, s.siteName, s.address1, s.address2, " +
                                            "s.town, s.county, s.postcode, s.latitude, s.longitude, s.siteDescription, s.siteWebsite, " +
                                            "s.sitePhone, s.ssid, s.serviceProviderBrand, o.operatorName, o.operatorUID, c.countryName, " +
                                            "t.siteTypeName, ca.categoryName " +
                                            "FROM %@.sites s " +
                                            "INNER JOIN operators o ON s.operatorUID = o.operatorUID " +
                                            "INNER JOIN countries c ON s.countryUID = c.countryUID " +
                                            "INNER JOIN siteTypes t ON s.siteTypeUID = t.siteTypeUID " +
                                            "INNER JOIN %@.virtualSites vs ON vs.siteUID = s.siteUID " +
                                            "LEFT JOIN siteCategories ca ON s.siteCategory = ca.categoryUID " +
                                            "WHERE";

    //Distinct Location information
    static String distinctLocationQuery           = "SELECT DISTINCT s.town, s.county, c.countryAbbreviation " +
                                                    "FROM %@.sites s " +
                                                    "INNER JOIN countries c ON s.countryUID = c.countryUID " +
                                                    "INNER JOIN %@.virtualSites vs ON vs.siteUID = s.siteUID " +
                                                    "WHERE";

    // Implement as a singleton.
    private static SiteQueryBuilder instance;
    /**
     * Kept from the first getInstance call and used only to reach MetaDatabaseHelper while a query
     * is built.
     */
    private Context context;
    private SiteQueryBuilder(Context context)
    {
        super();
        this.context = context;
    }

    // Singleton accessor.
    public static synchronized SiteQueryBuilder getInstance(Context context)
    {
        // Only the first call creates the instance, so the Context passed then is kept and
        // contexts passed later are ignored; synchronized stops two first calls on different
        // threads from creating two instances.
        if(instance == null)
        {
            instance = new SiteQueryBuilder(context);
        }

        return instance;
    }

    /**
     * Joins the parts in list order with " UNION ALL ", so duplicate rows from different datasets
     * are kept, not merged: A, B, C give "A UNION ALL B UNION ALL C", one part comes back
     * unchanged and an empty list gives an empty string.
     */
    private String unionAll(List<String> query)
    {
        String unionAllQuery = "";

        int n = query.size();

        for(int i = 0; i < n; i++)
        {
            if(i == 0)
            {
                unionAllQuery = unionAllQuery.concat(query.get(i));
            }
            else
            {
                unionAllQuery = unionAllQuery.concat(" UNION ALL " + query.get(i));
            }
        }

        return unionAllQuery;
    }

    /**
     * BETWEEN needs the smaller bound first, so southWest must hold the smaller latitude and
     * longitude; with southWest 51.0, -1.0 and northEast 52.0, 0.5 each part ends in " s.latitude
     * BETWEEN 51.0 AND 52.0 AND s.longitude BETWEEN -1.0 AND 0.5".
     */
    public String buildSiteBoundsQuery(Location northEast, Location southWest)
    {
        //latitude BETWEEN <smaller> AND <larger>
        //longitude BETWEEN <smaller> AND <larger>

        List<String> fileIDs = MetaDatabaseHelper.getInstance(context).getAttachedDatasets();
        List<String> queries = new ArrayList<String>();

        for(String fileID : fileIDs)
        {
            String query = fullSiteQuery.replace("%@", fileID);
            query        = query.concat(" s.latitude BETWEEN "  + southWest.getLatitude() +  " AND " + northEast.getLatitude() +
                                        " AND s.longitude BETWEEN " + southWest.getLongitude() + " AND " +  northEast.getLongitude());
            queries.add(query);
        }

        String unionAllQuery = unionAll(queries);

        return unionAllQuery;
    }

    /**
     * The search text is escaped first, so it enters the MATCH as one quoted SQL literal, for
     * example O'Neil becomes 'O''Neil'.
     */
    public String buildVirtualSiteQuery(String query)
    {
        String queryParam    = escape(query);
        List<String> fileIDs = MetaDatabaseHelper.getInstance(context).getAttachedDatasets();
        List<String> queries = new ArrayList<String>();

        for(String fileID : fileIDs)
        {
            // This template holds "%@" twice, for the sites table and the virtualSites table, and
            // both are replaced.
            String queryPart = virtualSiteQuery.replaceAll("%@", fileID);
            queryPart        = queryPart.concat(" virtualSites MATCH " + queryParam);
            queries.add(queryPart);
        }

        String unionAllQuery = unionAll(queries);

        return unionAllQuery;
    }

    /**
     * Ids go into the IN list unquoted, so each must already be valid SQL such as a number; at
     * least one id is needed, since the trailing comma is cut as the last character, turning 12
     * and 40 into "12,40".
     */
    public String buildSiteIdQuery(List<String> siteIds)
    {
        List<String> fileIDs = MetaDatabaseHelper.getInstance(context).getAttachedDatasets();
        List<String> queries = new ArrayList<String>();
        String siteIdList    = "";

        for(String siteId : siteIds)
        {
            siteIdList += siteId + ",";
        }

        siteIdList = siteIdList.substring(0, siteIdList.length() - 1);

        for(String fileID : fileIDs)
        {
            String query = fullSiteQuery.replaceAll("%@", fileID).concat(" s.siteUID IN (" + siteIdList + ")");
            queries.add(query);
        }

        String unionAllQuery = unionAll(queries);

        return unionAllQuery;
    }

    /**
     * Same box test as buildSiteBoundsQuery but selects only siteUID, for callers that need only
     * which sites lie in the box.
     */
    public String buildSiteIdBoundsQuery(Location northEast, Location southWest)
    {
        List<String> fileIDs = MetaDatabaseHelper.getInstance(context).getAttachedDatasets();
        List<String> queries = new ArrayList<String>();

        for(String fileID : fileIDs)
        {
            String query = siteIdQuery.replace("%@", fileID);
            query        = query.concat(" s.latitude BETWEEN "  + southWest.getLatitude() +  " AND " + northEast.getLatitude() +
                                        " AND s.longitude BETWEEN " + southWest.getLongitude() + " AND " +  northEast.getLongitude());
            queries.add(query);
        }

        String unionAllQuery = unionAll(queries);

        return unionAllQuery;
    }

    /**
     * Returns town, county and country abbreviation rows rather than sites; DISTINCT works within
     * each part only, so a row found in two datasets appears twice after UNION ALL.
     */
    public String buildAddressQuery(String query)
    {
        String queryParam    = escape(query);
        List<String> fileIDs = MetaDatabaseHelper.getInstance(context).getAttachedDatasets();
        List<String> queries = new ArrayList<String>();

        for(String fileID : fileIDs)
        {
            String queryPart = distinctLocationQuery.replaceAll("%@", fileID);
            queryPart        = queryPart.concat(" vs.addressText MATCH " + queryParam);
            queries.add(queryPart);
        }

        String unionAllQuery = unionAll(queries);

        return unionAllQuery;
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside,
     * so callers must not add their own quotes.
     */
    public String escape(String s)
    {
        return DatabaseUtils.sqlEscapeString(s);
    }
}
