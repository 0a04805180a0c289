/*
 * Shows the hotspots from the shared AdManager list on a Google map, as plain markers and as
 * groups of com.b.a.s objects. It also decides when a camera stop should start a new search
 * through the parent FinderFragment. refreshMap clears everything, then hands the hotspots to a
 * background thread: a HotspotsClearTask above zoom 15, otherwise a HotspotsLoadedTask with
 * clustering switched on. plotClusters pairs each marker with a hotspot UID in markerHotspots, and
 * the click handlers use those pairs, with cluster contents as a fallback, to open details or a
 * list. clearMap tears down the markers, clusters and pairings together, and resetHotspots must
 * run before plotClusters or loadHotspotItems so their lists exist.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.details.MarkerIconResolver;
import com.zaldalin.fac.finder.maps.EmptyClusterRenderer;
import com.zaldalin.fac.finder.maps.MapViewFactorySelector;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Google Map variation with a coverage tile overlay and clustered hotspots
 */
public class ComcastGoogleMapFragment extends GoogleMapFragment implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {

    private final String logTag = "ComcastGoogleMapFragment";

    /**
     * Used only in debug builds; an unfinished task is cancelled before it is replaced, and again
     * on pause.
     */
    private HomeHotspotOverlayTask loadTask;

    /**
     * One entry per hotspot group, appended by loadHotspotItems; clearMap calls a() on each and
     * then empties the list.
     */
    ArrayList<com.b.a.s> clusters;
    /**
     * Stays null until resetHotspots runs, and loadHotspotItems iterates it without a null check.
     */
    ArrayList<ArrayList<HSFHotspot>> hotspotGroups;

    /**
     * Source list for plotClusters; it is null until resetHotspots replaces it with an empty list.
     */
    ArrayList<HSFHotspot> hotspots;
    /**
     * Each entry pairs a marker id (tag) with a hotspot UID (timestamp), in plotting order, for
     * the click lookups.
     */
    ArrayList<MapRequestState> markerHotspots;
    ArrayList<Marker> markers;

    ComcastTouchLayout mapContainer;

    TileOverlay tileOverlay;
    /**
     * Set true once the overlay is added and not reset by clearMap, so one fragment instance adds
     * at most one overlay.
     */
    boolean tileOverlayAdded = false;

    boolean refreshEnabled = true;

    /**
     * When true, marker clicks are swallowed, the search skip needs an exact bounds match, and
     * runSearchOnUiThread posts nothing.
     */
    boolean coverageMode = false;

    /**
     * resetHotspots feeds every hotspot through this listener.
     */
    HotspotCallback<ArrayList<Location>> locationCache = new HotspotGroupingListener(this);

    public ComcastGoogleMapFragment() {
        //Initialize the cluster and marker lists
        clusters = new ArrayList<com.b.a.s>();
        markerHotspots = new ArrayList<MapRequestState>();
        markers = new ArrayList<Marker>();
    }

    /**
     * Rebuilds the points to cluster from the shared hotspot list; leaves the previous items untouched when
     * that list is null.
     */
    final void getVisibleBounds() {
        ArrayList<HSFHotspot> hotspots = AdManager.getInstance().getHotspots();
        if (hotspots != null) {
            // A new list replaces the old one instead of appending, so repeated calls don't
            // duplicate points; each item pairs a position with the hotspot UID.
            mInputPointsToCluster = new ArrayList<com.b.a.ab>(hotspots.size());
            for (HSFHotspot hotspot : hotspots) {
                LatLng latLng = new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());
                com.b.a.ab marker = new com.b.a.ab(latLng, hotspot.getUID());
                mInputPointsToCluster.add(marker);
            }
        }
    }

    /**
     * Builds the single clusterManager only when both the map and the points to cluster exist, so run
     * getVisibleBounds first.
     */
    final void fadeOutMask() {
        if (map != null && mInputPointsToCluster != null) {
            com.b.a.af config = new com.b.a.af();
            // Uses the configureClusterer settings with an EmptyClusterRenderer, unlike the
            // per-group objects that buildCluster configures through configureCoverageAnimator.
            configureClusterer(config);
            clusterManager = new com.b.a.s(map, config, mInputPointsToCluster);
        }
    }

    /**
     * A group yields null when map is null, and such groups are skipped rather than added;
     * overlays are redrawn after every group has been processed.
     */
    final void loadHotspotItems() {
        for (ArrayList<HSFHotspot> hotspots : hotspotGroups) {
            com.b.a.s hotspotCluster = buildClusterFromHotspots(hotspots);
            if (hotspotCluster != null)
                clusters.add(hotspotCluster);
        }
        redrawOverlays();
    }

    /**
     * Adds one marker per hotspot and records the marker-to-UID pairing that b and
     * onInfoWindowClick rely on; map and hotspots must both be non-null.
     */
    final void plotClusters() {
        map.setInfoWindowAdapter(MapViewFactorySelector.createViewFactory().createInfoWindowAdapter(getLayoutInflater(savedInstanceState)));

        map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) this);

        ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();
        // The loop walks a copy, so additions to this.hotspots made while the markers are created
        // don't disturb the iteration.
        hotspots.addAll(this.hotspots);
        for (HSFHotspot hotspot : hotspots) {
            BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromResource(MarkerIconResolver.getMarkerIcon(hotspot, (BaseActivity) getActivity()));
            String title = hotspot.getName();
            String description = getHotspotSnippet(hotspot);
            // An anchor of (0.5, 1) places the bottom centre of the pin icon on the hotspot
            // coordinate.
            MarkerOptions markerOptions = new MarkerOptions().icon(markerDescriptor).snippet(description).title(title).position(new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude())).anchor(0.5f, 1f);
            Marker pin = map.addMarker(markerOptions);
            markers.add(pin);
            MapRequestState currentRequestState = new MapRequestState(this);
            // timestamp holds the hotspot UID here, and the click lookups compare it with
            // getUID().
            currentRequestState.timestamp = hotspot.getUID();
            currentRequestState.tag = pin.getId();
            markerHotspots.add(currentRequestState);
        }
    }

    final void addTileOverlay() {
        if (map != null && !tileOverlayAdded) {
            ComcastTileProvider comcastProvider = new ComcastTileProvider(256, 256);

            // A zIndex of 1.0 draws the tiles above overlays that have a lower z-index.
            tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(comcastProvider).zIndex(1.0f));
            tileOverlayAdded = true;

            refreshEnabled = true;
        }
    }

    private String getHotspotSnippet(HSFHotspot hotspot) {
        // The formatter is chosen by the hotspot's country, and its output becomes the marker
        // snippet.
        return AddressFormatterFactory.formatterFor(hotspot.getCountry()).format(hotspot, getActivity());
    }

    /**
     * The casts register this fragment for several callback types, so the class must implement
     * each of them or a ClassCastException is thrown. Unlike configureCoverageAnimator, b receives
     * getClusterDistance() and the settings use NO_OP values.
     */
    private void configureClusterer(com.b.a.af config) {
        config.a(new LinearInterpolator());
        config.a(300);
        config.b(getClusterDistance());
        config.a(com.b.a.ai.NO_OP);
        config.a(com.b.a.aj.NO_OP);
        config.a(com.b.a.ag.NO_OP);
        config.a(com.b.a.ah.NO_OP);
        config.c(getResources().getDrawable(R.drawable.map_icon_5000).getIntrinsicHeight());
        config.a((GoogleMap.OnCameraChangeListener) this);
        config.a(new EmptyClusterRenderer((BaseActivity) getActivity()));
        config.a((com.b.a.w) this);
        config.a((com.b.a.ad) this);
        config.a((com.b.a.ae) this);
    }

    /**
     * Calls the listener once per hotspot and passes the whole list each time, so n hotspots
     * produce n callbacks. An empty list produces no callbacks, and a null list throws
     * NullPointerException.
     */
    private static void cacheLocations(HotspotCallback<ArrayList<Location>> listener, ArrayList<HSFHotspot> hotspots) {
        for (HSFHotspot hotspot : hotspots) {
            listener.onHotspotsFound(hotspot, hotspots);
        }
    }

    /**
     * Each call starts a separate unmanaged thread, and nothing in this class cancels it later.
     */
    private void loadInBackground(ArrayList<HSFHotspot> newHotspots) {
        //Start a new background thread
        new Thread(new HotspotsLoadedTask(this, newHotspots)).start();
    }

    /**
     * Used by buildCluster for the per-group objects. It differs from configureClusterer through
     * the fixed b(700), the extra d(750), the SHOW_INFO_WINDOW values and a renderer and adapter
     * from the view factory.
     */
    private void configureCoverageAnimator(com.b.a.af config) {
        config.a(new LinearInterpolator());
        config.a(300);
        config.b(700);
        config.a(com.b.a.ai.SHOW_INFO_WINDOW);
        config.a(com.b.a.aj.NO_OP);
        config.d(750);
        config.a(com.b.a.ag.SHOW_INFO_WINDOW);
        config.a(com.b.a.ah.NO_OP);
        config.c(getResources().getDrawable(R.drawable.map_icon_5000).getIntrinsicHeight());
        config.a((GoogleMap.OnCameraChangeListener) this);
        config.a(MapViewFactorySelector.createViewFactory().createClusterRenderer((BaseActivity) getActivity()));
        config.a(MapViewFactorySelector.createViewFactory().createInfoViewAdapter(this.getLayoutInflater(savedInstanceState)));
        config.a((com.b.a.w) this);
        config.a((com.b.a.ae) this);
        config.a((com.b.a.ad) this);
    }

    private void loadCoverageInBackground(ArrayList<HSFHotspot> hotspots) {
        // A null or empty list starts no thread.
        if (hotspots != null && hotspots.size() > 0) {
            new Thread(new HotspotsClearTask(this, hotspots)).start();
        }
    }

    private void loadMarkerInBackground(final Marker marker) {
        //Start a new background thread
        new Thread(new MarkerClickTask(this, marker)).start();
    }

    /**
     * Maps each hotspot to an item of its position and UID, the same way as getVisibleBounds; the
     * result is null when map is null.
     */
    private com.b.a.s buildClusterFromHotspots(ArrayList<HSFHotspot> hotspots) {
        ArrayList<com.b.a.ab> items = new ArrayList<com.b.a.ab>(hotspots.size());
        for (HSFHotspot hotspot : hotspots) {
            LatLng latLng = new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());
            com.b.a.ab marker = new com.b.a.ab(latLng, hotspot.getUID());
            items.add(marker);
        }
        return buildCluster(items);
    }

    private com.b.a.s buildCluster(ArrayList<com.b.a.ab> items) {
        com.b.a.s cluster = null;
        if (map != null && items != null) {
            com.b.a.af config = new com.b.a.af();
            ComcastGoogleMapFragment.this.configureCoverageAnimator(config);
            cluster = new com.b.a.s(map, config, items);
        }
        return cluster;
    }

    final void resetHotspots(final ArrayList<HSFHotspot> theHotspots) {
        // Both lists are replaced with empty ones before the callbacks run, so whatever the
        // listener adds starts from nothing.
        hotspots = new ArrayList<HSFHotspot>();
        hotspotGroups = new ArrayList<ArrayList<HSFHotspot>>();
        cacheLocations(locationCache, theHotspots);
    }

    @Override
    protected float getMinOverlaySize() {
        // Above zoom 15 the superclass value is used; below that, each lower step doubles the
        // size. For example, zoom 13.5 fails the tests for 15 and 14, passes the test for 13 and
        // returns 600, while zoom 11 or less returns 4800.
        return (getZoomLevel() > 15) ? super.getMinOverlaySize() : (getZoomLevel() > 15) ? (float) 150 : (getZoomLevel() > 14) ? (float) 300 : (getZoomLevel() > 13) ? (float) 600 : (getZoomLevel() > 12) ? (float) 1200 : (getZoomLevel() > 11) ? (float) 2400 : (float) 4800;
    }

    @Override
    protected void searchOnCameraIdle() {
        if (BuildConfig.debugEnabled) {

            // At most one overlay task runs at a time, because an unfinished one is cancelled with
            // interruption before a new one starts.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);

            loadTask = new HomeHotspotOverlayTask(this);

            loadTask.execute(null, null);

        }

        TypedValue outValue = new TypedValue();
        // The threshold comes from a dimension resource read as a raw float; the true argument
        // resolves references.
        getResources().getValue(R.dimen.max_zoom, outValue, true);
        final float MAX_ZOOM = outValue.getFloat();

        // Below this zoom a camera stop only redraws the overlays and shows the toast; no search
        // runs.
        if (getZoomLevel() < MAX_ZOOM) {
            redrawOverlays();

            //the zoom level is below MAX_ZOOM, show a notification
            showMaxZoomToast();
            return;
        } else
            hideMaxZoomToast();

        // If we just updated by clicking a pin, we should move the map, but not make a request
        if (skipNextRefresh) {
            // Consumes the flag that b sets, so it suppresses only the one camera stop caused by
            // that click.
            skipNextRefresh = false;
            return;
        }

        LatLngBounds maxBounds = map.getProjection().getVisibleRegion().latLngBounds;

        // Skip the search while the visible area has already been searched
        if (coverageMode) {
            if (searchBounds != null && searchBounds.equals(maxBounds)) {
                Log.d("Google Maps", "Already searched here, cancelling auto refresh");
                return;
            }
        } else {
            if (searchBounds != null) {
                if ((searchBounds.contains(maxBounds.northeast) && searchBounds.contains(maxBounds.southwest))) {
                    Log.d("Google Maps", "Already searched here, cancelling auto refresh");
                    return;
                }
            }
        }

        if (suppressRefresh)
            return;

        // While the selected hotspot stays visible, the search is skipped so the current results
        // and selection are kept.
        if (AdManager.getInstance().getSelectedHotspot() != null) {
            HSFHotspot selectedHotspot = AdManager.getInstance().getSelectedHotspot();
            LatLng position = new LatLng(selectedHotspot.getCoordinate().getLatitude(), selectedHotspot.getCoordinate().getLongitude());
            if (maxBounds.contains(position)) {
                Log.d("Google Maps", "Selected hotspot is not null and is on screen");
                return;
            }
        }

        refreshPending = false;

        this.getFinderFragment().performMapSearch();

    }

    @Override
    protected void setClusteringEnabled(Boolean clusteringEnabled) {
        // Propagates the flag to every per-group object before the superclass applies it.
        for (com.b.a.s cluster : clusters) {
            cluster.a(clusteringEnabled);
        }
        super.setClusteringEnabled(clusteringEnabled);
    }

    @Override
    public boolean a(Marker marker, com.b.a.c cluster) {
        // Returns true in coverage mode after only logging. Otherwise it returns false, sending a
        // cluster click to super.a and MarkerClickTask and a single-marker click through
        // onMarkerClick.
        boolean result = true;
        if (coverageMode) {
            Log.d("onMarker Click", "Showing Coverage Cancel");
        } else {
            if (cluster != null) {
                Log.d("onMarker Click", "Super OnMarkerClick");
                super.a(marker, cluster);
                isCoverageShown = true;
                // For a cluster, the hotspot work runs on the clicked marker itself.
                loadMarkerInBackground(marker);
            } else {
                Log.d("onMarker Click", "Send to individ OnMarkerClick");
                onMarkerClick(marker);
            }
            result = false;
        }
        return result;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result;
        if (coverageMode) {
            Log.d("onMarker Click Individ", "Showing Coverage Cancel");
            result = true;
        } else {
            // Returning false below also lets the map's default click handling run, as the Google
            // Maps listener contract defines.
            marker.showInfoWindow();

            loadMarkerInBackground(marker);

            result = false;
        }
        return result;
    }

    @Override
    public boolean b(Marker marker, com.b.a.c cluster) {
        // Set first so the camera move that follows this click does not start a search.
        skipNextRefresh = true;
        final ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();
        ArrayList<HSFHotspot> adHotspots = AdManager.getInstance().getHotspots();

        // Only the first plotted marker matching the clicked one is looked up
        outerloop:
        for (MapRequestState requestState : markerHotspots) {
            if (requestState.tag.equals(marker.getId())) {
                // When the shared list is null, the lookup ends with nothing found, and the
                // cluster fallback below is tried.
                if (adHotspots != null) {
                    for (HSFHotspot hotspot : adHotspots) {
                        if (hotspot.getUID() == requestState.timestamp) {
                            hotspots.add(hotspot);
                            break outerloop;
                        }
                    }
                }
                break outerloop;
            }
        }

        // Fallback for markers not in markerHotspots. For every com.b.a.s whose d() contains the
        // marker, UIDs are read through a(i).d() from the first entry of its e() and matched
        // against the shared list.
        if (hotspots.size() <= 0) {
            for (com.b.a.s cluster2 : clusters) {
                if (cluster2.d().contains(marker)) {
                    for (int i = 0; i < ((com.b.a.c) cluster2.e().get(0)).e(); i++) {
                        long timestamp = (Long) ((com.b.a.c) cluster2.e().get(0)).a(i).d();
                        if (adHotspots != null) {
                            for (HSFHotspot hotspot : adHotspots) {
                                if (hotspot.getUID() == timestamp) {
                                    hotspots.add(hotspot);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Two or more matches open the list, exactly one opens its details, and none does nothing.
        if (hotspots.size() > 1) {
            this.getFinderFragment().showHotspotList(hotspots);
        } else if (!hotspots.isEmpty()) {
            this.getFinderFragment().showHotspotDetails(hotspots.get(0));
        }

        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Uses the same marker-id then UID lookup as the first stage of b; no match shows nothing.
        ArrayList<HSFHotspot> hotspots = AdManager.getInstance().getHotspots();
        outerloop:
        for (MapRequestState requestState : markerHotspots) {
            if (requestState.tag.equals(marker.getId())) {
                if (hotspots != null) {
                    for (HSFHotspot hotspot : hotspots) {
                        if (hotspot.getUID() == requestState.timestamp) {
                            this.getFinderFragment().showHotspotDetails(hotspot);
                            break outerloop;
                        }
                    }
                }
                break outerloop;
            }
        }
    }

    @Override
    public void refreshMap() {
        ArrayList<HSFHotspot> newHotspots = AdManager.getInstance().getHotspots();
        // Clears first so that old markers, clusters and pairings are gone before new ones load.
        clearMap();
        if (newHotspots != null && newHotspots.size() > 0) {
            onMapRefresh();
            // Above zoom 15, marker clicks go to this fragment and HotspotsClearTask takes the
            // list; otherwise HotspotsLoadedTask takes it and clustering is enabled.
            if (getZoomLevel() > 15) {
                map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);

                loadCoverageInBackground(newHotspots);

                ((BaseActivity) getActivity()).lockOrientationForTablet();
            } else {
                loadInBackground(newHotspots);
                super.setClusteringEnabled(true);
            }
        } else if (AdManager.getInstance().getTotalCount() > 0) {
            this.getFinderFragment().showNoResultsToast();
        }
    }

    @Override
    public void onMapRefresh() {
        super.onMapRefresh();
    }

    @Override
    public void clearMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (com.b.a.s cluster : clusters) {
            cluster.a();
        }
        clusters.clear();
        // A new list is assigned instead of clearing the old one, so any code still holding the
        // previous list keeps its contents.
        markerHotspots = new ArrayList<MapRequestState>();
        skipNextRefresh = false;
        // clusters is already empty here, so the override's loop does nothing and only the
        // superclass receives false.
        setClusteringEnabled(false);
        // Dropping the searched area means the next camera stop is not skipped as already
        // searched.
        searchBounds = null;
        // Debug builds keep map contents, including the coverage tile overlay, which map.clear() would
        // otherwise remove.
        if (!BuildConfig.debugEnabled)
            if(map!=null) {
                map.clear();
                mCurrentOverlays.clear();
            }
        if(clusterManager !=null)
            clusterManager.a();
        clearSelection();
        pinIcon = null;
        AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View defaultLayout = inflater.inflate(de.telekom.hotspotpro.R.layout.google_map_layout, null);
        // The inflated layout is wrapped in a touch layout that receives this fragment, and the
        // wrapper is what the fragment returns.
        mapContainer = new ComcastTouchLayout(this, getActivity());
        mapContainer.addView(defaultLayout);
        // The layout must contain google_map_mask; otherwise maskView becomes null.
        maskView = (ImageView) defaultLayout.findViewById(R.id.google_map_mask);
        return mapContainer;
    }

    @Override
    public void onPause() {
        // Only the overlay task is cancelled; threads started by the load methods keep running.
        if (loadTask != null)
            loadTask.cancel(true);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BuildConfig.debugEnabled) {
            addTileOverlay();
        }
    }

    @Override
    public void onNoResults() {
        getFinderFragment().navigateBack();
    }

    @Override
    public void runSearchOnUiThread() {
        if (!coverageMode) {
            // HotspotsRefreshTask is posted to the UI thread, and nothing is posted while in
            // coverage mode.
            getActivity().runOnUiThread(new HotspotsRefreshTask(this));
        }
    }

    @Override
    public void showSearchingDialog() {
    }

}
