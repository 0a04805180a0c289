/*
 * Shows the hotspots held by AdManager on a Google Map hosted in a child SupportMapFragment, and
 * groups them through a cluster object built in configureClusterer. Camera movement drives
 * automatic searching. onCameraChange ignores moves the fragment started itself (tracked by
 * isLoading and isCoverageShown). For other moves it either calls searchOnCameraIdle at once or
 * schedules a delayed MapIdleTimerTask. searchOnCameraIdle asks the finder fragment to search
 * unless the map is zoomed out too far, the view lies inside the last searched bounds, or the
 * selected hotspot is visible. refreshMap clears the map, records the visible region as the
 * searched area, then rebuilds and plots the cluster input. Package helper classes read and change
 * fields such as map, pinIcon and mCurrentOverlays directly.
 */
package com.zaldalin.fac.finder.maps.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.WifiNotificationHandler;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.DistanceUtils;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.distance.DistanceResult;
import com.zaldalin.fac.finder.maps.MapViewFactorySelector;
import com.zaldalin.fac.finder.views.ViewMode;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;
import java.util.Timer;

public class GoogleMapFragment extends BaseMapFragment
        implements com.b.a.ad, com.b.a.ae, com.b.a.w,
        OnCameraChangeListener, OnMapClickListener {

    private final String logTag = "GoogleMapFragment";


    /**
     * Wrapper returned from onCreateView around the inflated layout; it is constructed with a
     * reference to this fragment.
     */
    protected MapTouchLayout container;


    /**
     * Kept from onCreate so configureClusterer can later pass it to getLayoutInflater.
     */
    protected Bundle savedInstanceState;

    /**
     * Child map fragment, found by mapFragmentTag or created in onActivityCreated, and retained
     * across configuration changes.
     */
    protected SupportMapFragment mapFragment;

    /**
     * Tag used to find an existing child map fragment so a second one is not created and added.
     */
    final String mapFragmentTag = "mapFragTag";


    /**
     * Null until the map is available; most methods guard on it, and isMapInitialised reports it.
     */
    protected GoogleMap map;

    /**
     * Created on the first plotClusters call that has both a map and a point list; later calls
     * reuse it.
     */
    protected com.b.a.s clusterManager;

    /**
     * Radial gradient bitmap built once in drawClusterOverlays and reused as the image for every
     * coverage ground overlay.
     */
    BitmapDescriptor pinIcon;

    /**
     * Area of the last search. searchOnCameraIdle skips the automatic search while the visible
     * region stays inside it. clearMap and clearSelection reset it to null.
     */
    protected LatLngBounds searchBounds;

    protected ImageView maskView;

    /**
     * Wait before MapIdleTimerTask runs when a camera change arrives with refreshPending set.
     */
    protected int refreshDelayMs = 1000;

    /**
     * Replaced with a new Timer in showLoading, because a java.util.Timer cannot accept tasks
     * after cancel().
     */
    protected Timer refreshTimer = new Timer();
    protected MapIdleTimerTask refreshTask = new MapIdleTimerTask(this);

    /**
     * When true, searchOnCameraIdle returns before searching.
     */
    protected Boolean suppressRefresh = false;

    /**
     * When true, onCameraChange defers the search through refreshTimer instead of searching
     * immediately. It is cleared just before a search starts.
     */
    protected boolean refreshPending = false;

    protected boolean searchPending = false;

    /**
     * Set after a cluster click so the camera move that follows does not start a search.
     * searchOnCameraIdle consumes it once.
     */
    protected boolean skipNextRefresh = false;

    protected LatLng center = new LatLng(0, 0);
    /**
     * Both stay -1 until updateZoomAndCenter or updateZoomAndCenterAnimated records a value.
     */
    float targetZoom = -1;
    float targetBearing = -1;

    boolean cameraMoved = false;


    /**
     * Holds one item per hotspot, built from its position and UID. The click handlers cast each
     * item's data back to a Long hotspot id.
     */
    protected ArrayList<com.b.a.ab> mInputPointsToCluster = new ArrayList<com.b.a.ab>();

    /**
     * Ground overlays added by GroundOverlayRunnable, kept so clearGroundOverlays can remove them.
     */
    ArrayList<GroundOverlay> mCurrentOverlays = new ArrayList<GroundOverlay>();

    /**
     * Returns null when there is no map, which makes both corner getters return null as well.
     */
    private LatLngBounds getVisibleBounds() {
        if (map!= null){
            return map.getProjection().getVisibleRegion().latLngBounds;
        }

        return null;
    }

    /**
     * Shows the mask, then starts a 250 ms fade after a 250 ms delay, so the mask is gone about
     * 500 ms after the call.
     */
    private void fadeOutMask() {
        if (maskView != null) {

            maskView.setVisibility(View.VISIBLE);

            Animation maskAnimation = new FadeOutAnimation(this);
            maskAnimation.setDuration(250);
            maskAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            Handler h = new Handler();

            h.postDelayed(new StartAnimationTask(this, maskAnimation), 250);
        }
    }

    /**
     * Rebuilds the cluster input from AdManager. When the hotspot list is null, the previous input
     * list is kept unchanged.
     */
    private void loadHotspotItems() {
        ArrayList<HSFHotspot> listOfHotSpots = AdManager.getInstance().getHotspots();


        if (listOfHotSpots != null) {
            mInputPointsToCluster = new ArrayList<com.b.a.ab>(listOfHotSpots.size());

            for (HSFHotspot hotspot : listOfHotSpots) {

                LatLng position = new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());
                com.b.a.ab item = new com.b.a.ab(position, hotspot.getUID());

                mInputPointsToCluster.add(item);
            }

        }


    }

    /**
     * The first successful call constructs the cluster object from the map, the configuration and
     * the points. Later calls hand the new point list to the existing object instead.
     */
    private void plotClusters() {
        if ((map != null) && (mInputPointsToCluster != null)) {
            if (clusterManager == null) {

                com.b.a.af config = new com.b.a.af();

                configureClusterer(config);

                clusterManager = new com.b.a.s(map, config, mInputPointsToCluster);

            } else {
                clusterManager.b(mInputPointsToCluster);
            }

        } else {
            if (map == null)
                Log.d("Plot Map Pins", "mMap = null");

            if (mInputPointsToCluster == null)
                Log.d("Plot Map Pins", "mInputPointsToCLuster == null");

        }


    }

    /**
     * Fills the cluster configuration. The distance comes from getClusterDistance and a size from
     * the intrinsic height of the map_icon_5000 drawable. Both factory objects come from
     * MapViewFactorySelector. This fragment is registered for camera changes and for its three
     * listener interfaces.
     */
    private void configureClusterer(com.b.a.af config) {
        config.a(new LinearInterpolator());
        config.a(300);
        config.b(getClusterDistance());
        config.a(com.b.a.ai.SHOW_INFO_WINDOW);
        config.a(com.b.a.aj.NO_OP);
        config.d(750);

        config.a(com.b.a.ag.SHOW_INFO_WINDOW);
        config.a(com.b.a.ah.NO_OP);
        config.c(getResources().getDrawable(R.drawable.map_icon_5000).getIntrinsicHeight());


        config.a((OnCameraChangeListener) this);
        config.a(MapViewFactorySelector.createViewFactory()
                .createClusterRenderer((BaseActivity) getActivity()));
        config.a(MapViewFactorySelector.createViewFactory()
                .createInfoViewAdapter(getLayoutInflater(savedInstanceState)));

        //LISTENERS
        config.a((com.b.a.w) this);
        config.a((com.b.a.ae) this);
        config.a((com.b.a.ad) this);
    }

    protected float getMinOverlaySize() {
        return 20;
    }

    /**
     * Checks run in this order: zoom limit, the one-shot skip, suppression, the already-searched
     * area, then the visible selected hotspot. Only when all of them pass does the search start. A
     * lower zoom value means the map is zoomed further out, so a zoom below the max_zoom resource
     * value shows the toast and does not search.
     */
    protected void searchOnCameraIdle() {
        TypedValue maxZoomOut = new TypedValue();
        getResources().getValue(R.dimen.max_zoom, maxZoomOut, true);
        float maxZoom = maxZoomOut.getFloat();


        if (this.getZoomLevel() < maxZoom) {
            this.hideProgress();
            this.showMaxZoomToast();
        } else {
            this.hideMaxZoomToast();

            // The skip flag is consumed before suppressRefresh is checked, so it is used up even
            // while refreshes are suppressed.
            if (skipNextRefresh) {
                skipNextRefresh = false;
                return;
            }

            if (this.suppressRefresh)
                return;

            LatLngBounds cameraBounds = map.getProjection().getVisibleRegion().latLngBounds;
            // The whole visible rectangle lies inside the searched area only when both of its
            // corners do.
            if ((this.searchBounds != null) && (this.searchBounds.contains(cameraBounds.northeast) && this.searchBounds.contains(cameraBounds.southwest))) {
                Log.d("Google Maps", "Already searched here, cancelling auto refresh");
            } else {
                if (AdManager.getInstance().getSelectedHotspot() != null) {
                    HSFHotspot hotspot = AdManager.getInstance().getSelectedHotspot();
                    hotspot.getCoordinate();
                    LatLng coordinate = new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());

                    boolean isOnScreen = map.getProjection().getVisibleRegion().latLngBounds.contains(coordinate);
                    // Returning here leaves refreshPending unchanged, so later camera changes keep
                    // deferring through the timer.
                    if (isOnScreen) {
                        //If the selected hotspot is on screen don't refresh map
                        return;
                    }
                }

                this.refreshPending = false;
                this.getFinderFragment().performMapSearch();
            }
        }
    }

    /**
     * Delegates to hideError, which removes the coverage overlays and draws them again.
     */
    @Override
    public void redrawOverlays() {
        this.hideError();
    }

    /**
     * Closes the side menu first. The fade-in starts only while the toast is INVISIBLE, so
     * repeated calls at too low a zoom do not restart the animation.
     */
    public void showMaxZoomToast() {
        SideMenuContainerActivity activity = (SideMenuContainerActivity) this.getActivity();
        activity.closeSideMenu();

        View toast = this.getView().findViewById(R.id.max_zoom_toast);
        if (toast.getVisibility() == View.INVISIBLE) {
            Animation inAnimation = AnimationUtils.loadAnimation(this.getActivity(), android.R.anim.fade_in);
            inAnimation.setAnimationListener(new ToastShowAnimationListener(this));
            toast.startAnimation(inAnimation);
        }
    }

    /**
     * Fades the toast out only while it is VISIBLE. Exceptions are caught because getView()
     * returns null once the fragment's view is gone.
     */
    public void hideMaxZoomToast() {
        try {
            View toast = this.getView().findViewById(R.id.max_zoom_toast);
            if (toast.getVisibility() == View.VISIBLE) {
                Animation outAnimation = AnimationUtils.loadAnimation(this.getActivity(), android.R.anim.fade_out);
                outAnimation.setAnimationListener(new ToastHideAnimationListener(this));
                toast.startAnimation(outAnimation);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    protected void clearGroundOverlays() {
        for (GroundOverlay groundOverlay : mCurrentOverlays) {
            groundOverlay.remove();
        }

        mCurrentOverlays.clear();
    }


    /**
     * Divides the shorter screen side by the screen_division_for_clustering resource and truncates
     * the result. For example, a 1080 x 1920 portrait screen with a divisor of 6 gives 1080 / 6 =
     * 180.
     */
    protected int getClusterDistance() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        TypedValue outValue = new TypedValue();
        this.getResources().getValue(R.dimen.screen_division_for_clustering, outValue, true);
        float divisionSize = outValue.getFloat();
        if (metrics.widthPixels < metrics.heightPixels) {
            return (int) (metrics.widthPixels / divisionSize);
        } else {
            return (int) (metrics.heightPixels / divisionSize);
        }
    }


    /**
     * Expects clusterManager to exist, since it is dereferenced without a check. Clusters with
     * more than one member get a coverage overlay only when the setting allows it, and then
     * continue, so they never reach GroundOverlayTask. Any exception skips only that cluster.
     * ClearOverlaysTask runs 500 ms after the loop.
     */
    protected void drawClusterOverlays() {
        if (clusterManager.e() != null) {

            if (pinIcon == null) {

                int pinRadius = this.getResources().getDimensionPixelSize(R.dimen.pin_radius_drawable);
                Bitmap b = Bitmap.createBitmap(pinRadius, pinRadius, Bitmap.Config.ARGB_8888);
                Canvas overlay = new Canvas(b);

                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{this.getResources().getColor(R.color.overlay_start_color), this.getResources().getColor(R.color.overlay_mid_color), this.getResources().getColor(R.color.overlay_end_color)});

                gradient.setShape(GradientDrawable.OVAL);
                gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // With the radius at half the bitmap width, the gradient reaches from the centre
                // to the edge of the oval.
                gradient.setGradientRadius(b.getWidth() / 2);
                gradient.setBounds(0, 0, b.getWidth(), b.getHeight());

                gradient.draw(overlay);

                this.pinIcon = BitmapDescriptorFactory.fromBitmap(b);
            }
            for (com.b.a.c cluster : clusterManager.e()) {
                // Clusters of several hotspots get a coverage overlay when enabled in the settings
                if (cluster.e() > 1) {
                    try {
                        LatLng centre = cluster.f().getCenter();
                        LatLng topRight = new LatLng(cluster.f().northeast.latitude, cluster.f().northeast.longitude);

                        SettingsManager settings = SettingsManager.getInstance(getActivity());

                        if ((settings != null) && settings.isShowCoverageMarker()) {
                            // The distance from the centre to the northeast corner is half the
                            // diagonal of the cluster bounds, and GroundOverlayRunnable uses it as
                            // the overlay radius.
                            DistanceResult distResult = DistanceUtils.createDistanceResultForLatLng(centre, topRight, getActivity());

                            // Posted to the UI thread because map objects are changed there.
                            getActivity().runOnUiThread(new GroundOverlayRunnable(this, distResult, centre));
                        }
                        continue;

                    } catch (Exception exc) {
                        continue;
                    }
                }

                getActivity().runOnUiThread(new GroundOverlayTask(this, cluster));

            }


            new Handler().postDelayed(new ClearOverlaysTask(this), 500);
        }
    }


    /**
     * isLoading makes the next onCameraChange ignore this programmatic move. targetZoom is stored
     * even when there is no map.
     */
    @Override
    public void updateZoomAndCenter(float zoom, LatLng center) {
        isLoading = true;
        if (map != null)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
        this.targetZoom = zoom;
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng center = new LatLng(location.getLatitude(), location.getLongitude());

        if (map != null) {
            getActivity().runOnUiThread(new AnimateZoom15Task(this, center));
        }
    }

    @Override
    public void onLocationsChanged(Location northEast, Location southWest) {
        LatLng neBound = new LatLng(northEast.getLatitude(), northEast.getLongitude());
        LatLng swBound = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        if (map != null) {
            getActivity().runOnUiThread(new AnimateBoundsTask(this, swBound, neBound));
        }
    }

    /**
     * Ordinary user moves call showLoading, which cancels any pending timer task and replaces the
     * timer. With refreshPending set, each move therefore restarts the 1000 ms wait. For example,
     * two moves 400 ms apart lead to one search 1000 ms after the second move.
     */
    @Override
    public void onCameraChange(CameraPosition position) {

        this.cameraMoved = true;
        if (isCoverageShown) {
            isCoverageShown = false;
            isLoading = false;
            Log.d("Ignoring camera change", "Ignoring camera change offline");
        } else if (isLoading) {
            isLoading = false;
            Log.d("Ignoring camera change", "Ignoring camera change");

        } else {
            showLoading();
            isLoading = false;
            if (!refreshPending) {
                Log.d("auto refresh", "onCameraChangedCheckAndSearch");
                this.searchOnCameraIdle();


            } else {
                Log.d("auto refresh", "schedule map refresh timer");
                refreshTimer.schedule(new MapIdleTimerTask(this), refreshDelayMs);
            }
        }
    }


    /**
     * Passing -1 as the id clears the hotspot selection.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
    }

    protected void setClusteringEnabled(Boolean enabled) {
        if (clusterManager != null)
            clusterManager.a(enabled.booleanValue());
    }

    /**
     * Selects the hotspot whose id is stored in the cluster's first item.
     */
    @Override
    public boolean a(Marker marker, com.b.a.c cluster) {
        if ((cluster != null)) {
            Object dataId = cluster.a(0).d();
            long hotspotId = (Long) dataId;

            AdManager.getInstance().setSelectedHotspot(hotspotId, (BaseActivity) getActivity());

            clusterManager.f();
        }
        return false;
    }

    /**
     * Keeps the current zoom, resets the tilt to 0 and applies the bearing with moveCamera, so the
     * change is immediate rather than animated. isLoading makes the resulting camera change be
     * ignored.
     */
    @Override
    public void updateZoomAndCenterAnimated(float bearing, LatLng center) {
        isLoading = true;
        if (map != null)
            map.moveCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(center, this.getZoomLevel().floatValue(), 0.0f, bearing)));

        this.targetBearing = bearing;
    }


    @Override
    public void setLocation(Location location) {
        LatLng center = new LatLng(location.getLatitude(), location.getLongitude());

        if (map != null) {
            getActivity().runOnUiThread(new AnimateToLatLngTask(this, center));
        }
    }

    @Override
    public void setLocations(Location northEast, Location southWest) {
        LatLng neBound = new LatLng(northEast.getLatitude(), northEast.getLongitude());
        LatLng swBound = new LatLng(southWest.getLatitude(), southWest.getLongitude());

        if (map != null) {
            getActivity().runOnUiThread(new AnimateBoundsNoDelayTask(this, swBound, neBound));
        }
    }

    /**
     * The camera moves only when a map exists, but the centre field is updated either way.
     */
    @Override
    public void onCenterChanged(LatLng center) {
        isLoading = true;
        if (map != null)

            map.moveCamera(CameraUpdateFactory.newLatLng(center));
        this.center = center;
    }

    /**
     * Sets skipNextRefresh so the camera move after the click does not search, and makes the same
     * call that setClusteringEnabled(false) makes. Each member id is matched against AdManager's
     * hotspots. For example, three ids with two matches show a list of two hotspots, and a single
     * match opens its details.
     */
    @Override
    public boolean b(Marker marker, com.b.a.c cluster) {
        this.skipNextRefresh = true;
        clusterManager.a(false);

        ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();
        ArrayList<HSFHotspot> originalHotSpots = AdManager.getInstance().getHotspots();

        if ((originalHotSpots != null) && (cluster != null)) {
            for (int i = 0; i < cluster.e(); i++) {
                Object dataId = cluster.a(i).d();
                long hotspotId = (Long) dataId;

                for (HSFHotspot hotspot : originalHotSpots) {
                    if (hotspot.getUID() == hotspotId) {
                        hotspots.add(hotspot);
                        break;
                    }
                }
            }

            if (hotspots.size() > 1) {
                getFinderFragment().showHotspotList(hotspots);
            } else if (hotspots.size() == 1) {
                // With no matching hotspot in the list, hotspots is empty and nothing is shown.
                getFinderFragment().showHotspotDetails(hotspots.get(0));
            }
        }

        return false;

    }


    @Override
    public void onDistanceChanged(Location location) {

        if (map != null) {
            getActivity().runOnUiThread(new AnimateLocationZoomTask(this, location));
        }
    }


    /**
     * Does nothing unless both corners are given. The new bounds are also passed to the cluster
     * object when it exists.
     */
    protected void updateSearchBounds(Location neBound, Location swBound) {
        if ((swBound != null) && (neBound != null)) {
            // LatLngBounds takes the south-west corner first.
            this.searchBounds = new LatLngBounds(new LatLng(swBound.getLatitude(), swBound.getLongitude()), new LatLng(neBound.getLatitude(), neBound.getLongitude()));
            if (clusterManager != null)
                clusterManager.a(searchBounds);
        }

    }


    public void animateToCenter(LatLng latLng) {
        if (map != null) {
            getActivity().runOnUiThread(new AnimateToCameraTask(this, latLng));
        }
    }

    public void centerOnLocation(Location location) {
        if (map != null) {
            getActivity().runOnUiThread(new AnimateToLocationTask(this, location));
        }
    }

    /**
     * Falls back to (0, 0) when reading the camera fails, for example while the map is null.
     */
    @Override
    public LatLng getCenter() {
        LatLng center = null;
        try {
            center = map.getCameraPosition().target;
        } catch (Exception exc) {
            center = new LatLng(0, 0);
        }
        return center;
    }

    /**
     * Returns 5 when there is no map. Callers compare the boxed value against max_zoom by unboxing
     * it.
     */
    @Override
    public Float getZoomLevel() {
        if(map != null) {
            return map.getCameraPosition().zoom;
        } else {
            return 5.0f;
        }
    }


    /**
     * clearMap resets searchBounds before onMapRefresh stores the visible region as the new
     * searched area. This stops the next idle camera check in the same view from searching again.
     * With no hotspots, the no-results toast appears only when AdManager reports a non-zero total
     * count.
     */
    @Override
    public void refreshMap() {
        if (clusterManager != null)
            clusterManager.a(Boolean.valueOf(false));

        AdManager manager = AdManager.getInstance();
        ArrayList<HSFHotspot> hotspots = manager.getHotspots();

        this.clearMap();

        if (hotspots != null && hotspots.size() > 0) {

            Log.d("onResultSetChanged", "Has results");
            this.onMapRefresh();
            this.loadHotspotItems();
            this.plotClusters();
        } else {
            Log.d("onResultSetChanged", "Has no results");
            if (manager.getTotalCount() > 0) {
                getFinderFragment().showNoResultsToast();
            }
        }

    }

    @Override
    public boolean isMapInitialised() {
        return map != null;
    }

    /**
     * Gives the map view the full screen width. onMapReset subtracts the side menu width, so a
     * 1080 px screen with a 300 px menu gives 780 px.
     */
    @Override
    public void onReady() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        mapFragment.getView().setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMapReset() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int sideMenuWidth = (int) getResources().getDimension(R.dimen.side_menu_width);
        mapFragment.getView().setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels - sideMenuWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Location getNorthEastCorner() {
        Location location = null;

        LatLngBounds visibleBounds = getVisibleBounds();
        if (visibleBounds != null) {
            LatLng point = visibleBounds.northeast;

            location = new Location("null");

            location.setLatitude(point.latitude);
            location.setLongitude(point.longitude);
        }

        return location;
    }

    @Override
    public Location getSouthWestCorner() {
        Location location = null;

        LatLngBounds visibleBounds = getVisibleBounds();
        if (visibleBounds != null) {
            LatLng point = visibleBounds.southwest;

            location = new Location("null");
            location.setLatitude(point.latitude);
            location.setLongitude(point.longitude);
        }

        return location;
    }

    /**
     * Uses the visible region as the new search bounds, and only when both corners are available.
     */
    @Override
    public void onMapRefresh() {
        Location neBound = getNorthEastCorner();
        Location swBound = getSouthWestCorner();

        if (neBound != null && swBound != null) {
            this.updateSearchBounds(neBound, swBound);
        }
    }

    /**
     * map.clear() already removes every overlay from the map, so mCurrentOverlays is only emptied
     * here and remove() is not called. clearSelection then resets the search bounds and the
     * cluster bounds.
     */
    @Override
    public void clearMap() {
        this.skipNextRefresh = false;
        this.setClusteringEnabled(false);
        this.searchBounds = null;

        if (map != null) {
            map.clear();
            mCurrentOverlays.clear();

        }

        if (clusterManager != null) {
            clusterManager.a();
        }


        clearSelection();

        AdManager.getInstance().setSelectedHotspot(-1L, (BaseActivity) getActivity());
    }

    /**
     * Reuses the child map fragment found by its tag, and adds it only when it is not already
     * added. This avoids stacking duplicate maps when the activity is recreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mapFragment = (SupportMapFragment) getFragmentManager().findFragmentByTag(mapFragmentTag);

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().zoomControlsEnabled(false));
            mapFragment.setRetainInstance(true);

        }

        if (!mapFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.google_map_fragment_container, mapFragment, mapFragmentTag)
                    .show(mapFragment)
                    .addToBackStack(null)
                    .commit();

        }

        ViewGroup container = (ViewGroup) this.getView().findViewById(R.id.google_map_fragment_container);
        if (container != null)
            container.requestTransparentRegion(container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;
    }


    /**
     * Inflates without a parent and wraps the layout in a MapTouchLayout, which becomes the
     * fragment's root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewToReturn = inflater.inflate(R.layout.google_map_layout, null);

        this.container = new MapTouchLayout(this, this.getActivity());
        this.container.addView(viewToReturn);

        maskView = (ImageView) viewToReturn.findViewById(R.id.google_map_mask);

        return this.container;
    }

    /**
     * Passes low-memory notifications on to the child map fragment before the superclass handles
     * them.
     */
    @Override
    public void onLowMemory() {
        mapFragment.onLowMemory();

        super.onLowMemory();
    }


    /**
     * The mask fade runs on every resume. On tablets MapInitializer always runs 10 ms later. On
     * phones it is skipped when the activity was launched with either WifiNotificationHandler
     * action.
     */
    @Override
    public void onResume() {
        this.fadeOutMask();

        super.onResume();

        if (ScreenUtils.isTablet(getActivity())) {
            new Handler().postDelayed(new MapInitializer(this), 10);
        } else {
            if (!(getActivity().getIntent().getAction() == WifiNotificationHandler.launchConnectAction) &&
                    !(getActivity().getIntent().getAction() == WifiNotificationHandler.launchNetworkSelectionAction)) {
                new Handler().postDelayed(new MapInitializer(this), 10);
            }
        }
    }

    /**
     * Marks the saved state with a "Reload" entry before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putString("Reload", "Rotation");

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Clears searchPending and centres the map through HotspotMapCentering. Exceptions, such as
     * having no activity, are printed rather than thrown.
     */
    @Override
    public void showHotspotList() {
        this.searchPending = false;

        try {
            this.runSearchOnUiThread();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    @Override
    public void hideHotspotList() {
        this.skipNextRefresh = false;
        this.setClusteringEnabled(false);
    }

    @Override
    public void clearSelection() {

        this.searchBounds = null;

        if (clusterManager != null)
            clusterManager.a((LatLngBounds) null);

    }


    /**
     * Cancels every task scheduled on the old timer, which is how onCameraChange debounces its
     * delayed search.
     */
    @Override
    public void showLoading() {
        if (refreshTimer != null) {
            refreshTimer.cancel();

            refreshTimer = new Timer();
        }
    }

    /**
     * Starts a connection check on a background thread, but only while FinderState reports that
     * results are not loaded.
     */
    @Override
    public void hideLoading() {
        if (!FinderState.getInstance().isResultsLoaded())
            new Thread(new ConnectionCheckTask(this)).start();
    }

    /**
     * Makes the same zoom check as searchOnCameraIdle, but does not hide progress and does not
     * search.
     */
    @Override
    public void showError() {
        TypedValue maxZoomOut = new TypedValue();
        getResources().getValue(R.dimen.max_zoom, maxZoomOut, true);
        float maxZoom = maxZoomOut.getFloat();

        if (this.getZoomLevel() < maxZoom) {
            this.showMaxZoomToast();
        } else this.hideMaxZoomToast();

    }

    /**
     * Removes the current coverage overlays before drawing them again, so overlays are not
     * duplicated.
     */
    @Override
    public void hideError() {
        this.clearGroundOverlays();
        this.drawClusterOverlays();
    }

    @Override
    public void onNoResults() {
        getFinderFragment().showNoResultsMessage();
        new Thread(new MapRefreshRunnable(this)).start();
    }

    public void runSearchOnUiThread() {
        getActivity().runOnUiThread(new HotspotMapCentering(this));
    }

    /**
     * Shows the dialog only when there are more than 500 hotspots. Phones show it only in map
     * view, and tablets in either view, so 501 hotspots on a phone in list view show nothing.
     */
    @Override
    public void showSearchingDialog() {
        ArrayList<HSFHotspot> potentialHotspots = AdManager.getInstance().getHotspots();

        if ((potentialHotspots != null) && (potentialHotspots.size() > 500)) {
            if ((!ScreenUtils.isTablet(getActivity()) && (FinderState.getInstance().getView() == ViewMode.SHOWING_MAP))) {
                showDialog(this.getActivity().getString(R.string.progress_dialog_searching));
            } else {
                if (ScreenUtils.isTablet(getActivity())) {
                    showDialog(this.getActivity().getString(R.string.progress_dialog_searching));

                }
            }
        }
    }
}
