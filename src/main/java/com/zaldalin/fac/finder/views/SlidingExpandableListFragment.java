/*
 * Shows AdManager's hotspots as an expandable list whose rows offer info, directions, share and
 * favourite actions. These actions work on AdManager's selected hotspot or on the row at the
 * current view mode. onShow copies the hotspots into a list owned by this fragment, builds the
 * adapter and a slideAdapter from it once, and sets the slideAdapter on the list. A resumed flag,
 * set in onResume and cleared in onPause, lets info and directions taps act only once per resume.
 */
package com.zaldalin.fac.finder.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalin.fac.finder.DirectionsLauncher;
import com.zaldalin.fac.finder.FavoritesManager;
import com.zaldalin.fac.finder.AdManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;
import com.zaldalin.fac.utils.sharing.ShareDialog;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class SlidingExpandableListFragment extends BaseListFragment {

    com.tjerkw.slideexpandable.library.j slideAdapter;
    Dialog dialog;
    ArrayAdapter<?> adapter;
    boolean resumed = false;
    /**
     * The same list instance is kept for the fragment's life, so the adapter built from it sees
     * new content after clear, addAll and notifyDataSetChanged.
     */
    private ArrayList<HSFHotspot> hotspots = new ArrayList<HSFHotspot>();

    private void saveScrollPosition() {
        // Acts only while resumed and clears the flag, so a second tap before the next onResume
        // does nothing. It opens details for AdManager's selected hotspot through the
        // FinderFragment.
        if (resumed) {
            resumed = false;
            FinderFragment fragment = getFinderFragment();
            fragment.showHotspotDetails(AdManager.getInstance().getSelectedHotspot());

        }
    }

    private void restoreScrollPosition() {
        // Follows the same one-shot rule; hides the keyboard, then launches directions to the
        // selected hotspot's coordinate.
        if (resumed) {
            resumed = false;
            getFinderFragment().hideKeyboard();
            DirectionsLauncher.launch(AdManager.getInstance().getSelectedHotspot().getCoordinate(),getActivity());
        }
    }

    private void favouriteHotspot() {
        ((SideMenuContainerActivity) getActivity()).hideSideMenu();
        FavoritesManager favoritesManager = new FavoritesManager(getActivity());

        try {
            // The view mode is used as the adapter position. An out-of-range value such as -1
            // makes getItem throw, and the catch below discards the exception.
            HSFHotspot selectedHotspot = (HSFHotspot) adapter.getItem(getViewMode());
            if (selectedHotspot != null) {
                favoritesManager.toggleFavorite(selectedHotspot);
                this.refreshViews();
            }
        } catch (Exception e) {

        }
    }

    public void ensureVisible(int position) {
        // A row touching either edge counts as not visible. Example: with rows 3 to 8 on screen,
        // position 5 stays put, while position 3 or 8 is scrolled to with setSelection.
        if (listView.getFirstVisiblePosition() >= position || listView.getLastVisiblePosition() <= position) {
            listView.setSelection(position);
        }
    }

    public int relativePosition(int position) {
        // Example: position 7 with first visible row 3 gives 4, the row's index among the
        // on-screen child views.
        return position - listView.getFirstVisiblePosition();
    }

    @Override
    public void refreshList() {
        // A view mode below zero is passed on as -1, and no scrolling happens.
        if (getViewMode() > -1) {
            slideAdapter.a(getViewMode());
            listView.invalidateViews();
            ensureVisible(getViewMode());
        } else {
            slideAdapter.a(-1);
            listView.invalidateViews();
        }
    }

    @Override
    public void onShow() {

        if (getActivity() == null) {
            return;
        }
        ArrayList<HSFHotspot> localHotspots = AdManager.getInstance().getHotspots();
        // The empty-results text is handled only on non-tablets; a missing view or any failure
        // during the lookup is ignored.
        if (!ScreenUtils.isTablet(getActivity())) {
            try {
                View textviewForEmptyList = getView().findViewById(R.id.no_results_text);
                if (textviewForEmptyList != null) {
                    if (localHotspots != null && localHotspots.size() != 0) {
                        textviewForEmptyList.setVisibility(View.GONE);
                    } else {
                        textviewForEmptyList.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
        hotspots.clear();
        if (localHotspots != null && localHotspots.size() != 0) {
            hotspots.addAll(localHotspots);
        }


        // The adapter and slideAdapter are built only once, and later calls just notify the
        // adapter; the slideAdapter is still set on the list on every call.
        if (adapter == null) {
            adapter = com.zaldalin.fac.finder.ResultListFactory.createHotspotAdapter(getActivity(), R.layout.base_expandable_list_row, hotspots, this);
            slideAdapter = new com.tjerkw.slideexpandable.library.j(adapter, R.id.expandable_toggle_button, R.id.expandable, new RowExpandListener(this));
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.setAdapter(slideAdapter);
    }

    @Override
    public void onHide() {
        super.onHide();
        new Thread(new HotspotSelectionUpdater(this)).start();
    }

    @Override
    public void refreshViews() {
        listView.invalidateViews();
        super.refreshViews();
    }

    @Override
    public void loadShare() {
        getFinderFragment().hideKeyboard();
        HSFHotspot hotspot = AdManager.getInstance().getSelectedHotspot();
        if (hotspot != null) {
            ShareDialog sharedDialog = new ShareDialog(getActivity(), hotspot);
            sharedDialog.showShareDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.child_info) {
            saveScrollPosition();
        }
        if (v.getId() == R.id.child_directions) {
            restoreScrollPosition();
        }
        //Share
        if (v.getId() == R.id.child_share) {
            loadShare();
        }

        // Favourite
        if (v.getId() == R.id.child_favourite) {
            favouriteHotspot();
        }

        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.list_view, null);
        listView = (ListView) contentView.findViewById(R.id.list);
        // Touches on the content view go to the FinderFragment, which therefore must implement
        // View.OnTouchListener.
        contentView.setOnTouchListener(getFinderFragment());

        return contentView;
    }

    @Override
    public void onPause() {
        // Clearing the flag makes info and directions taps inert until the next onResume.
        resumed = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

}
