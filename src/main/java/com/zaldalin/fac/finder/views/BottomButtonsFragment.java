/*
 * Drives the bottom button bar of the finder screen, sending taps to the parent FinderFragment and
 * showing a positioned toast hint on long press. Buttons are found and wired in each onResume,
 * after the view is inflated. Tablets wire the list-expand, favourite and optional connect
 * buttons, while phones wire the map-view and list-view buttons; both wire map search and map
 * options. selectMapView and selectListView swap the phone icons and switch the flag that onClick
 * checks before a map search. One hint toast is kept at a time and is cancelled on the next long
 * press and on pause.
 */
package com.zaldalin.fac.finder.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.BuildConfig;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

/**
 * RtlHardcoded is suppressed because the hint toasts use Gravity.LEFT and RIGHT rather than START
 * and END.
 */
@SuppressLint("RtlHardcoded")
public class BottomButtonsFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Bound only on phones, so they stay null on tablets, and the view-selection methods then do
     * nothing.
     */
    ImageButton mapViewButton;
    ImageButton listViewButton;
    ImageButton mapSearchButton;


    /**
     * Bound only on tablets; showChevronRight and showChevronLeft use it without a null check, so
     * they are for tablet layouts only.
     */
    ImageButton listExpandButton;
    private final String tag = "BaseBottomButtonsFragment";
    /**
     * The hint currently shown, kept so that a newer long press or onPause can cancel it.
     */
    private Toast hintToast;
    /**
     * Set through setSideMenu and needed before the favourite button is tapped.
     */
    private SideMenuContainerActivity sideMenu;
    /**
     * Starts true; selectListView clears it, so in list view the search button only logs a
     * message.
     */
    private boolean mapSearchEnabled = true;

    /**
     * Called from every onResume, so listeners are set again on the same views. Both listeners go
     * on every button so that onClick and onLongClick can switch on its id.
     */
    private void bindButtons() {
        View mapOptionsButton;

        mapSearchButton = (ImageButton) getView().findViewById(R.id.item_map_search_clicked);
        mapSearchButton.setOnClickListener(this);
        mapSearchButton.setOnLongClickListener(this);

        mapOptionsButton = getView().findViewById(R.id.item_reveal_map_options);
        mapOptionsButton.setOnClickListener(this);
        mapOptionsButton.setOnLongClickListener(this);

        if (ScreenUtils.isTablet(getActivity())) {
            listExpandButton = (ImageButton) getView().findViewById(R.id.item_list_expand_button);
            listExpandButton.setOnClickListener(this);
            listExpandButton.setOnLongClickListener(this);

            View favouriteButton = getView().findViewById(R.id.item_favourite_clicked);
            favouriteButton.setOnClickListener(this);
            favouriteButton.setOnLongClickListener(this);

            // Without alternate login the connect button is hidden and gets no listeners, so it
            // never reaches the handlers.
            if(!BuildConfig.hasAlternateLogin())
                getView().findViewById(R.id.item_reveal_connect).setVisibility(View.GONE);
            else
            {
                View connectButton = getView().findViewById(R.id.item_reveal_connect);
                connectButton.setOnClickListener(this);
                connectButton.setOnLongClickListener(this);
            }

        } else {
            listViewButton = (ImageButton) getView().findViewById(R.id.item_reveal_list_view_clicked);
            listViewButton.setOnClickListener(this);
            listViewButton.setOnLongClickListener(this);

            mapViewButton = (ImageButton) getView().findViewById(R.id.item_reveal_map_view_clicked);
            mapViewButton.setOnClickListener(this);
            mapViewButton.setOnLongClickListener(this);
        }
    }

    public void setSideMenu(SideMenuContainerActivity sideMenu) {
        this.sideMenu = sideMenu;
    }

    public void showChevronRight() {
        listExpandButton.setImageResource(R.drawable.chevron_right);
    }

    public void showChevronLeft() {
        listExpandButton.setImageResource(R.drawable.chevron_left);
    }

    @SuppressLint("NewApi")
    public void selectMapView() {
        if (mapViewButton != null) {
            mapViewButton.setImageResource(R.drawable.action_bar_map_icon_active);
            listViewButton.setImageResource(R.drawable.action_bar_list_icon);

            // Show the manual map search button as active
            if (!ScreenUtils.isTablet(getActivity())) {
                // setImageAlpha exists from API 16; older releases fall back to
                // ImageView.setAlpha(int) with the same resource value.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    mapSearchButton.setImageAlpha(getResources().getInteger(R.integer.button_alpha_solid_value));
                else
                    mapSearchButton.setAlpha(getResources().getInteger(R.integer.button_alpha_solid_value));
            }
            mapSearchEnabled = true;
        }
    }

    @SuppressLint("NewApi")
    public void selectListView() {
        if (mapViewButton != null) {
            mapViewButton.setImageResource(R.drawable.action_bar_map_icon);
            listViewButton.setImageResource(R.drawable.action_bar_list_icon_active);

            //Disable the map search button, which has no meaning for the list view
            if (!ScreenUtils.isTablet(getActivity())) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    mapSearchButton.setImageAlpha(getResources().getInteger(R.integer.button_alpha_faded_value));
                else
                    mapSearchButton.setAlpha(getResources().getInteger(R.integer.button_alpha_faded_value));
            }
            mapSearchEnabled = false;

        }
    }

    public void updateFavouriteIcon()
    {
        // Only tablets have a bound favourite button; on phones this does nothing.
        if(ScreenUtils.isTablet(getActivity()))
            ((ImageView)getView().findViewById(R.id.item_favourite_clicked)).setImageResource(R.drawable.action_icon_favourites);
    }

    protected FinderFragment getFinderFragment() {
        return (FinderFragment) getParentFragment();
    }

    @Override
    public void onClick(View v) {

        Log.d(tag, "OnClick");
        // Each case forwards to the parent FinderFragment, except favourites, which goes to
        // sideMenu. The map-view case resets the zoom before switching to the map.
        switch (v.getId()) {
            case R.id.item_reveal_map_options:
                getFinderFragment().scheduleArOpen();
                break;
            case R.id.item_reveal_map_view_clicked:
                getFinderFragment().resetMapZoom();
                getFinderFragment().showMapView();
                break;
            case R.id.item_reveal_list_view_clicked:
                getFinderFragment().showListView();
                break;
            case R.id.item_map_search_clicked:

                if (mapSearchEnabled) {
                    getFinderFragment().performMapSearch();
                } else {
                    Log.d(getTag(), "Map Search Disabled");
                }
                break;
            case R.id.item_list_expand_button:
                getFinderFragment().toggleSideMenuAnimation();
                break;
            case R.id.item_reveal_connect:
                getFinderFragment().toggleSideMenu();
                break;
            case R.id.item_favourite_clicked:
                sideMenu.loadFavourites();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means no parent layout parameters are applied to the layout's
        // root view.
        return inflater.inflate(R.layout.base_bottom_buttons_layout, null);
    }

    @Override
    public boolean onLongClick(View v) {
        // Hints sit above the bar at 1.5 times the pressed view's height; for example, a 48px
        // button gives a y offset of 72.
        int yOffset = v.getHeight();

        // Cancelling first keeps hints from queuing behind each other.
        if (hintToast != null) {
            hintToast.cancel();
        }

        switch (v.getId()) {
            case R.id.item_reveal_map_options:
                hintToast = Toast.makeText(getActivity(), getResources().getString(R.string.map_options_dialog_title), Toast.LENGTH_SHORT);
                if(ScreenUtils.isTablet(getActivity())) {
                    // On tablets the x offset adds the side menu width to the button's left edge.
                    // For example, a left edge of 100 and a width of 320 place the hint 420 from
                    // the left.
                    hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, v.getLeft() + (int) getResources().getDimension(R.dimen.side_menu_width), (int)(yOffset *1.5f));
                }
                else
                    hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, (int)(yOffset * 1.5f));

                hintToast.show();
                v.cancelLongPress();
                break;
            case R.id.item_reveal_map_view_clicked:
                hintToast = Toast.makeText(getActivity(), R.string.map_view_hint, Toast.LENGTH_SHORT);
                // The map-view hint is shifted 92 left of centre and the list-view hint 92 right
                // of centre.
                hintToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -92, (int) (yOffset * 1.5f));
                hintToast.show();
                v.cancelLongPress();
                break;
            case R.id.item_reveal_list_view_clicked:
                hintToast = Toast.makeText(getActivity(), R.string.list_view_hint, Toast.LENGTH_SHORT);
                hintToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 92, (int) (yOffset * 1.5f));
                hintToast.show();
                v.cancelLongPress();
                break;
            case R.id.item_map_search_clicked:
                hintToast = Toast.makeText(getActivity(), R.string.manual_map_search_hint, Toast.LENGTH_SHORT);
                if(ScreenUtils.isTablet(getActivity())) {
                    hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, v.getLeft() + (int) getResources().getDimension(R.dimen.side_menu_width), (int)(yOffset *1.5f));
                }
                else
                    hintToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, (int) (yOffset * 1.5f));
                hintToast.show();
                v.cancelLongPress();
                break;
            case R.id.item_list_expand_button:
                hintToast = Toast.makeText(getActivity(), R.string.show_of_hide_list_content_desc, Toast.LENGTH_SHORT);
                if(ScreenUtils.isTablet(getActivity())) {
                    hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, v.getLeft() + (int) getResources().getDimension(R.dimen.side_menu_width), (int)(yOffset *1.5f));
                }
                else
                    hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, (int)(yOffset * 1.5f));
                hintToast.show();
                v.cancelLongPress();
                break;

            case R.id.item_reveal_connect:
                hintToast = Toast.makeText(getActivity(), R.string.side_menu_child_connect, Toast.LENGTH_SHORT);
                // Connect and favourite buttons are wired only on tablets, so their hints always
                // use the side-menu offset.
                hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, v.getLeft() + (int) getResources().getDimension(R.dimen.side_menu_width), (int)(yOffset *1.5f));

                hintToast.show();
                v.cancelLongPress();
                break;
            case R.id.item_favourite_clicked:
                hintToast = Toast.makeText(getActivity(), R.string.load_favourites_hint, Toast.LENGTH_SHORT);
                hintToast.setGravity(Gravity.LEFT | Gravity.BOTTOM, v.getLeft() + (int) getResources().getDimension(R.dimen.side_menu_width), (int)(yOffset *1.5f));
                hintToast.show();
                v.cancelLongPress();
                break;

            default:
        }
        // Returning true consumes every long press, including unknown ids, so no click follows it.
        return true;
    }

    @Override
    public void onPause() {

        // A pending hint is cancelled so it does not stay on screen after the fragment is paused.
        if (hintToast != null) {
            hintToast.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // Buttons must be bound before the view-state check because selectListView uses them. When
        // the state is not SHOWING_LIST, the icons and mapSearchEnabled keep their previous
        // values.
        bindButtons();
        if (getFinderFragment().getViewState() == ViewMode.SHOWING_LIST) {
            selectListView();
        }
        updateFavouriteIcon();
        super.onResume();
    }
}
