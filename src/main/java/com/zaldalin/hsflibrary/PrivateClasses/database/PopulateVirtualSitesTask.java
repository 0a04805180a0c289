package com.zaldalin.hsflibrary.PrivateClasses.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CompletionFlag;

/**
 * Install step 3: fills the full-text table from the sites, with the name and abbreviation of their
 * country and the names of their operator and site type taken from the attached meta database.
 */
class PopulateVirtualSitesTask implements Runnable {

    /**
     * Needs meta attached by step 1. LEFT JOINs keep sites with no matching country, operator or
     * site type; ifnull turns each missing part into an empty string so the concatenation does not
     * become NULL. trim drops spaces only at the ends: with only town "Bonn" set, addressText is
     * "Bonn".
     */
    static final String POPULATE = "INSERT INTO virtualSites (siteUID, siteName, addressText, searchTerms) " +
            "SELECT s.siteUID, s.siteName, " +
            "trim(ifnull(s.address1, '') || ' ' || ifnull(s.address2, '') || ' ' || ifnull(s.town, '') || ' ' || " +
            "ifnull(s.county, '') || ' ' || ifnull(s.postcode, '') || ' ' || ifnull(c.countryName, '') || ' ' || ifnull(c.countryAbbreviation, '')), " +
            "trim(ifnull(s.ssid, '') || ' ' || ifnull(s.serviceProviderBrand, '') || ' ' || ifnull(o.operatorName, '') || ' ' || " +
            "ifnull(t.siteTypeName, '') || ' ' || ifnull(s.additionalSearchTerms, '')) " +
            "FROM sites s " +
            "LEFT JOIN meta.countries c ON s.countryUID = c.countryUID " +
            "LEFT JOIN meta.operators o ON s.operatorUID = o.operatorUID " +
            "LEFT JOIN meta.siteTypes t ON s.siteTypeUID = t.siteTypeUID";

    final SQLiteDatabase dataset;
    final CompletionFlag flag;

    PopulateVirtualSitesTask(SQLiteDatabase dataset, CompletionFlag flag) {
        this.dataset = dataset;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            dataset.execSQL(POPULATE);
            flag.set(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
