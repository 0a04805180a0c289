package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import java.util.ArrayList;

/**
 * The hotspots a search returned.
 */
public class HSFResultSet {
    private ArrayList<HSFHotspot> results = new ArrayList<HSFHotspot>();

    public ArrayList<HSFHotspot> getResults() { return results; }

    /**
     * Replaces the list itself rather than copying it. Setting null makes getCount throw.
     */
    public void setResults(ArrayList<HSFHotspot> results) { this.results = results; }

    public int getCount() { return results.size(); }
}
