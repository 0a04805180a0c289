/*
 * Builds the side menu with an extra internet-access section that holds a connect entry, alongside
 * the finder, favourites, settings, help and about entries. Each child item pairs a title, icon,
 * menu resource and a Runnable task; the task reaches back into the activity through this
 * builder's inherited activity field. Headers come from the inherited createHeaderItem. Device
 * checks decide whether the Ar entry appears and whether favourites and connect get their own menu
 * resource or the finder menu.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.augmentedreality.ArSupportChecker;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;
import com.zaldalin.fac.sidemenu.item.SideMenuItemType;
import com.zaldalin.fac.utils.device.ScreenUtils;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * SideMenuBuilderFactory returns this builder when the provider check fails but hasAlternateLogin
 * is true.
 */
public class DefaultSideMenuBuilder extends SideMenuBuilder {

    public DefaultSideMenuBuilder(SideMenuContainerActivity activity) { super(activity); }

    /**
     * Replaces the base list entirely rather than extending it, and builds a new list on each
     * call. The header is always at position 0 and finder at 1. With Ar supported, favourites sits
     * at 3; without it, favourites sits at 2.
     */
    @Override
    public ArrayList<SideMenuItem> buildMenuItems() {

        ArrayList<SideMenuItem> menuItems = new ArrayList<SideMenuItem>();

        //hotspot finder header
        menuItems.add(this.createHeaderItem(R.string.side_menu_header_hotspot_finder));

        //finder
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_finder,
                R.drawable.side_menu_icon_find_hotspots_selector, R.menu.finder_menu, new FinderMenuTask(this)));

        //ar
        if (ArSupportChecker.isSupported(this.activity)) {

            // Added only when ArSupportChecker reports support for this activity; otherwise every
            // later entry moves up one position.
            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_augmented_reality,
                    R.drawable.side_menu_icon_augmented_reality_selector, R.menu.finder_menu, new ArMenuTask(this)));
        }

        //favourites
        if (!ScreenUtils.isTablet(this.activity)) { //on handsets

            // Handsets get the favourites menu resource; the tablet branch keeps the same title,
            // icon and task but uses the finder menu.
            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_favourite,
                    R.drawable.side_menu_icon_favourites_selector, R.menu.favourites_menu, new FavouritesMenuTask(this)));
        } else {  //on tablet

            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_favourite,
                    R.drawable.side_menu_icon_favourites_selector, R.menu.finder_menu, new FavouritesMenuTask(this)));
        }

        // settings
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_settings,
                R.drawable.side_menu_icon_settings_selector, -1, new SettingsMenuTask(this)));

        //internet access title
        menuItems.add(this.createHeaderItem(R.string.side_menu_header_title_internet_access));

        //connect
        if (!ScreenUtils.isTablet(this.activity)) { //on handsets

            // Same handset/tablet split as favourites: connect_menu on handsets, finder_menu on
            // tablets, with the same task either way.
            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_connect,
                    R.drawable.side_menu_icon_connect_selector, R.menu.connect_menu, new ConnectMenuTask(this)));
        } else {  //on tablet

            menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_connect,
                    R.drawable.side_menu_icon_connect_selector, R.menu.finder_menu, new ConnectMenuTask(this)));
        }

        //general header
        menuItems.add(this.createHeaderItem(R.string.side_menu_header_general));

        //help
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_help,
                R.drawable.side_menu_icon_help_selector, R.menu.help_menu, new HelpMenuTask(this)));

        //About
        menuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_about,
                R.drawable.side_menu_icon_about_selector, -1, new AboutMenuTask(this)));

        // On a handset with Ar support the list holds ten items: header, finder, Ar, favourites,
        // settings, header, connect, header, help, about. Unlike the base builder, help here
        // carries help_menu instead of -1.
        return menuItems;
    }
}
