/*
 * Base builder that produces the ordered side menu list: a finder header, then finder, optional
 * Ar, favourites and settings, then a general header with help and about. Each child item carries
 * a title string, icon, menu resource or -1, and an Open*Task runnable that calls the matching
 * open method on the stored activity. Subclasses reuse createHeaderItem and either replace or
 * extend buildMenuItems.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.augmentedreality.ArSupportChecker;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class SideMenuBuilder {

    /**
     * Shared with subclasses; every menu task reads it through its builder to reach the activity's
     * open methods.
     */
    protected SideMenuContainerActivity activity;

    public SideMenuBuilder(SideMenuContainerActivity activity) {

        this.activity = activity;
    }

    /**
     * Headers get -1 for both icon and menu resource and a null action, so they carry only a
     * title.
     */
    protected SideMenuItem createHeaderItem(int resourceId) {

        return new SideMenuItem(SideMenuItemType.HEADER,
                resourceId,
                -1,
                -1,
                null);
    }

    /**
     * Builds a new list on each call. With Ar supported there are eight items: 0 header, 1 finder,
     * 2 Ar, 3 favourites, 4 settings, 5 header, 6 help, 7 about. Without Ar there are seven.
     */
    public ArrayList<SideMenuItem> buildMenuItems() {

        ArrayList<SideMenuItem> menuItems = new ArrayList<SideMenuItem>();

        //hotspot finder header
        menuItems.add(createHeaderItem(R.string.side_menu_header_hotspot_finder));

        //finder
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                R.string.side_menu_child_finder,
                R.drawable.side_menu_icon_find_hotspots_selector,
                R.menu.finder_menu,
                new OpenFinderTask(this)));

        //ar
        if (ArSupportChecker.isSupported(activity)) {

            // @formatter:off

            menuItems.add(new SideMenuItem(
                    SideMenuItemType.CHILD,
                    R.string.side_menu_child_augmented_reality,
                    R.drawable.side_menu_icon_augmented_reality_selector,
                    R.menu.finder_menu,
                    new OpenArTask(this)));

            // @formatter:on
        }

        //favourites on handsets
        if (!ScreenUtils.isTablet(activity)) {

            // Handsets get the favourites menu resource; the tablet branch keeps the same title,
            // icon and task but uses the finder menu.
            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                    R.string.side_menu_child_favourite,
                    R.drawable.side_menu_icon_favourites_selector,
                    R.menu.favourites_menu,
                    new OpenFavouritesTask(this)));
        } else {    //favourites on tablets

            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                    R.string.side_menu_child_favourite,
                    R.drawable.side_menu_icon_favourites_selector,
                    R.menu.finder_menu,
                    new OpenFavouritesTask(this)));
        }

        // settings
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                R.string.side_menu_child_settings,
                R.drawable.side_menu_icon_settings_selector,
                -1,
                new OpenSettingsTask(this)));

        //general header
        menuItems.add(createHeaderItem(R.string.side_menu_header_general));

        //help
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                R.string.side_menu_child_help,
                R.drawable.side_menu_icon_help_selector,
                -1,
                new OpenHelpTask(this)));

        //About
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD,
                R.string.side_menu_child_about,
                R.drawable.side_menu_icon_about_selector,
                -1,
                new OpenAboutTask(this)));


        // Unlike the default builder, this list has no internet-access header or connect entry,
        // and help carries -1 instead of a menu resource.
        return menuItems;
    }

}
