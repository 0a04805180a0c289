/*
 * Holds Finder state shared across the process in a lazily created singleton: results and map sync
 * flags, the map center and zoom, a maximum distance, the selected index, the current view mode,
 * and default and refresh flags. Callers share one instance through getInstance, so a value set by
 * one screen is seen by every other screen that reads it.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.fac.finder.views.ViewMode;
import com.google.android.gms.maps.model.LatLng;

/** 
 * Contains the "current state" of the Finder, its views, etc.
 * This is where e.g. info about the user's center, zoom, the selected result index, etc. is stored.
 */
public class FinderState {
    private static FinderState instance;
    
    private boolean resultsLoaded = false;
    private boolean mapSynced = false;
    /**
     * Starts at latitude and longitude 0 with zoom 2, a maximum distance of 0 and a selected index
     * of -1.
     */
    private LatLng center = new LatLng(0, 0);
    private float zoom = 2f;
    private float maxDistance = 0f;
    private int selectedIndex = -1;
	private ViewMode view;
	private boolean showingDefault = true;
	private boolean pendingRefresh = false;
	
	private FinderState()
	{
	}
	
	public static FinderState getInstance()
	{
		if (instance == null)
			instance = new FinderState();
		
		return instance;
	}
	
	public void setView(ViewMode view)
	{
		this.view = view;
	}
	
	public void setShowingDefault(boolean value)
	{
		this.showingDefault = value;
	}
	
	/**
	 * A null view, whether never set or set to null, is replaced by SHOWING_MAP on first read and
	 * stored, so this never returns null.
	 */
	public ViewMode getView()
	{
		if (this.view == null)
		{
			this.view = ViewMode.SHOWING_MAP;
		}
		return this.view;
	}
	
	public void setResultsLoaded(boolean loaded)
	{
		this.resultsLoaded = loaded;
	}
	
	public LatLng getCenter()
	{
		return this.center;
	}
	
	public void setMapSynced(boolean value)
	{
		this.mapSynced = value;
	}
	
	public float getZoom()
	{
		return this.zoom;
	}
	
	public void setPendingRefresh(boolean value)
	{
		this.pendingRefresh = value;
	}
	
	public float getMaxDistance()
	{
		return this.maxDistance;
	}
	
	public int getSelectedIndex()
	{
		return this.selectedIndex;
	}
	
	public boolean isShowingDefault()
	{
		return this.showingDefault;
	}
	
	public boolean isResultsLoaded()
	{
		return this.resultsLoaded;
	}
	
	public boolean isMapSynced()
	{
		return this.mapSynced;
	}
	
	public boolean isPendingRefresh()
	{
		return this.pendingRefresh;
	}
}
