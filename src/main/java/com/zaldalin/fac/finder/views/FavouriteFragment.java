/*
 * Shows the user's saved favourite hotspots in a list inside a dialog fragment, which on tablets
 * is placed as a panel at the bottom right. Each resume starts a FavouritesLoadTask that is handed
 * this fragment, and refreshList rebuilds the rows from the hotspots field and the ids stored in
 * FavoritesManager. Tapping a hotspot row opens its details, a long press offers removal or
 * details, and clear-all asks for confirmation first. A local receiver for
 * "favourites_changed_action" is registered in onCreate and unregistered in onDestroy.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.finder.FavoritesManager;
import com.zaldalin.fac.finder.details.DetailsLauncher;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsEvents;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class FavouriteFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    ListView listView;

    /**
     * Hotspots loaded for the favourites; this can hold fewer entries than there are stored ids,
     * and refreshList passes the difference to the row builder.
     */
    ArrayList<HSFHotspot> hotspots;
    FavoritesManager favourites;
    private FavouriteRowAdapter adapter;
    AdManager adManager;
    /**
     * Kept so onPause can cancel the load that onResume started.
     */
    FavouritesLoadTask loadTask;

    private BroadcastReceiver receiver = new FavouriteDialogUpdateReceiver(this);

    /**
     * Long-press menu titled with the hotspot name: the positive button removes the favourite and
     * the negative button opens its details.
     */
    private void showHotspotMenu(final HSFHotspot hotspot) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setMessage(hotspot.getName());

        builder.setPositiveButton(R.string.favourite_dialog_remove_favourite, new FavouriteRemoveClickListener(this, hotspot));
        builder.setNegativeButton(R.string.favourite_dialog_load_details, new FavouriteActionClickListener(this, hotspot));
        builder.create().show();
    }

    /**
     * Deletes from storage and from the in-memory list, so the following refreshList builds no row
     * for it; the null check covers a removal made before any load filled the list.
     */
    final void removeFavourite(HSFHotspot hotspot) {
        favourites.removeFavoriteHotspot(hotspot);
        if (hotspots != null) {
            hotspots.remove(hotspot);
        }
        refreshList();

        // Only tablets send the invalidate broadcast after a removal.
        if (ScreenUtils.isTablet(getActivity())) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("invalidate_listviews_action");
            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
        }
    }

    private void trackScreen() {
        AnalyticsEvents.getInstance(getActivity()).trackScreen("Favourites");
    }

    /**
     * Each call replaces loadTask without cancelling the previous task; onPause cancels only the
     * newest one.
     */
    final void loadFavourites() {
        loadTask = new FavouritesLoadTask(this);
        loadTask.execute(null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // Rows of any other type ignore taps.
        if (adapter.getItem(position).type == FavouriteRowType.HOTSPOT)
            openHotspot(adapter.getItem(position).hotspot);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> a, View v, int position,
            long id) {
        if (adapter.getItem(position).type == FavouriteRowType.HOTSPOT)
            showHotspotMenu(adapter.getItem(position).hotspot);
        // Returns true for every row, so the long press counts as handled even when no menu opens.
        return true;
    }

    public void openHotspot(HSFHotspot hotspot) {
        AnalyticsEvents.getInstance(getActivity()).trackDetailsViewed();
        DetailsLauncher.showDetails(hotspot, (BaseActivity) getActivity(), new SideMenuNoOpListener(this));
    }

    @Override
    protected void configureWindow() {
        // On tablets the dialog becomes a 400 by 600 dp panel at the bottom right, raised 48 dp
        // from the edge, on a transparent background; dim-behind is set with a dim amount of zero,
        // so the screen behind is not darkened. Phones keep the default window.
        if (isTablet()) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = dpToPx(400.0f);
            params.height = dpToPx(600.0f);
            params.x = 0;
            params.y = dpToPx(48.0f);
            params.dimAmount = 0.0f;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
    }

    @Override
    public void onLayoutReady() {
        this.trackScreen();
    }

    /**
     * Fetches the favourites from the online service and drops every stored id that matches no
     * fetched UID; for example, stored ids "5" and "9" with fetched UIDs {5} remove 9. Any
     * exception or null result returns early and removes nothing.
     */
    public void removeStaleFavourites() {
    	ArrayList<String> favoritesIds = favourites.getFavoriteIds();
    	ArrayList<HSFHotspot> hotspots = null;
        try {
            hotspots = favourites.getFavoriteHotspots((BaseActivity)getActivity(), SearchSource.SSOnlineService);

            if (favoritesIds == null || hotspots == null)
            	return;
        } catch (Exception e) {
        	return;
        }


        boolean found = false;
        for(String id: favoritesIds) {
        	long currentId = Long.parseLong(id);
        	// Reset for each id so an earlier match does not carry over.
        	found = false;
        	for (HSFHotspot hotspot:hotspots) {
        		if (currentId == hotspot.getUID()) {
        			found = true;
        			continue;
        		}
        	}
        	
        	if (!found) {
        		favourites.removeFavorite(Long.parseLong(id));
        	}
        }	
    }
    
    public void refreshList() {

        // A missing progress view is ignored here.
        try {
            getView().findViewById(R.id.loading_progress).setVisibility(
                    View.GONE);
        } catch (Exception e) {
        }
        if (favourites.getFavoriteIds().size() > 0) {
            getView().findViewById(R.id.base_list_view).setVisibility(
                    View.VISIBLE);
            if (hotspots == null)
                hotspots = new ArrayList<HSFHotspot>();

            // The second argument is the number of stored ids with no loaded hotspot; for example,
            // 5 ids and 3 loaded hotspots give 2.
            ArrayList<FavouriteRow> rows = new FavouriteRowBuilder(this)
                    .buildRows(
                            hotspots,
                            favourites.getFavoriteIds().size() - hotspots.size());

            // A new adapter is built on each refresh rather than updating the old one.
            adapter = new FavouriteRowAdapter(this, getActivity(),
                    R.layout.base_row_group, rows);
            listView.setAdapter(adapter);
            // If the clear-all button is missing from the layout, findViewById returns null, and
            // the NullPointerException is caught; the side menu is invalidated instead.
            try {
                getView().findViewById(R.id.favourites_clear_all).setVisibility(
                        View.VISIBLE);
            } catch (Exception e) {
                ((SideMenuContainerActivity) getActivity()).invalidateSideMenu();
            }

            getView().findViewById(R.id.no_favourites_text).setVisibility(
                    View.GONE);
        } else {

            try {
                getView().findViewById(R.id.favourites_clear_all).setVisibility(
                        View.GONE);
            } catch (Exception e) {
                ((SideMenuContainerActivity) getActivity()).invalidateSideMenu();
            }

            getView().findViewById(R.id.no_favourites_text).setVisibility(
                    View.VISIBLE);
            // The adapter is still null if the list was never filled during this view's lifetime.
            if (adapter != null)
                adapter.clear();
            listView.invalidateViews();
        }
    }    

    /**
     * Clears the ad manager's selected hotspot before asking; OK passes control to
     * ClearFavouritesClickListener, and Cancel does nothing.
     */
    public void confirmClearAll() {

        adManager.setSelectedHotspot((HSFHotspot) null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setMessage(R.string.favourites_alert_clear_all_message);

        builder.setPositiveButton(getString(android.R.string.ok),
                new ClearFavouritesClickListener(this));
        builder.setNegativeButton(getString(android.R.string.cancel),
                new NoOpClickListener(this));

        builder.create().show();
    }

    /**
     * super is not called, so none of the fragment's state is written to the bundle; onResume
     * reloads the list instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Do not save the state
    }

    @Override
    public void onClick(View v) {
        // Clicks on the outer frame also arrive here on tablets and are ignored.
        if (v.getId() == R.id.favourites_clear_all) {
            this.confirmClearAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so the receiver is active for the fragment's whole life until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("favourites_changed_action");
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params come from the dialog rather than
        // from the container.
        View v = inflater.inflate(R.layout.base_favourites_fragment_layout, null);
        listView = ((ListView) v.findViewById(R.id.base_list_view));



        // On phones these two views get no click listener here.
        if (isTablet()) {
            (v.findViewById(R.id.favourites_clear_all)).setOnClickListener(this);
            (v.findViewById(R.id.outerframe)).setOnClickListener(this);
        }

        // Get a reference to the Favourites
        favourites = new FavoritesManager(getActivity());


        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        this.trackScreen();

        // favourites and adManager are only assigned here, so refreshList and removeFavourite rely
        // on the view having been created.
        adManager = AdManager.getInstance();
        return v;
    }

    @Override
    public void onPause() {
        // Relies on onResume having already set loadTask; cancel(true) also interrupts a running
        // background step.
        loadTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so favourites changed elsewhere appear when the dialog returns
        // to the front.
        loadFavourites();
    }
}
